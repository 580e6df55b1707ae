/*
 * Holds six attribution strings, set once in the constructor and read through one accessor for
 * each field. The constructor checks nothing, so a field passed as null stays null.
 */
package okhttp3.internal.connection;

/**
 * An attribution record: the package it names, network, creative, adgroup, campaign and tracker token.
 */
public final class AttributionRecord {
    private final String packageName;
    private final String network;
    private final String creative;
    private final String adgroup;
    private final String campaign;
    private final String trackerToken;

    /**
     * All six parameters are Strings, with packageName first and trackerToken last, so two swapped
     * arguments still compile.
     */
    public AttributionRecord(String packageName, String network, String creative, String adgroup, String campaign, String trackerToken) {
        this.packageName = packageName;
        this.network = network;
        this.creative = creative;
        this.adgroup = adgroup;
        this.campaign = campaign;
        this.trackerToken = trackerToken;
    }

    public String network() {
        return network;
    }

    public String campaign() {
        return campaign;
    }

    public String creative() {
        return creative;
    }

    public String adgroup() {
        return adgroup;
    }

    public String trackerToken() {
        return trackerToken;
    }

    public String packageName() {
        return packageName;
    }
}
