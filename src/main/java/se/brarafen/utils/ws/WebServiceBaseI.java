package se.brarafen.utils.ws;

import javax.xml.ws.WebServiceContext;

/**
 * 
 * Implemented by web service beans that hand their WebServiceContext to the interceptors
 * 
 */
public interface WebServiceBaseI {

    /**
     * The context whose message context holds the caller's HTTP request headers.
     */
    WebServiceContext getWebServiceContext();
}
