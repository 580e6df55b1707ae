package okhttp3.internal.connection;

/**
 * An attribution record: the package it names, network, creative, adgroup, campaign and tracker token.
 */
public final class j {
    private final String packageName;
    private final String network;
    private final String creative;
    private final String adgroup;
    private final String campaign;
    private final String trackerToken;

    public j(String packageName, String network, String creative, String adgroup, String campaign, String trackerToken) {
        this.packageName = packageName;
        this.network = network;
        this.creative = creative;
        this.adgroup = adgroup;
        this.campaign = campaign;
        this.trackerToken = trackerToken;
    }

    public String a() {
        return network;
    }

    public String b() {
        return campaign;
    }

    public String c() {
        return creative;
    }

    public String d() {
        return adgroup;
    }

    public String e() {
        return trackerToken;
    }

    public String f() {
        return packageName;
    }
}
