// Stand-in for the mediation SDK's Function (a getter that may throw), written from this project's callers.
package io.bidmachine;

public interface Function {

    Object apply(Object value) throws Exception;
}
