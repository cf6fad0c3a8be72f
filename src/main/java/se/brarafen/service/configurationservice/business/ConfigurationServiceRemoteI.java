package se.brarafen.service.configurationservice.business;

import javax.ejb.Remote;

/**
 * 
 * Remote business interface of the configuration service
 * 
 */
@Remote
public interface ConfigurationServiceRemoteI {

    boolean getBoolean(String serviceName, String key, boolean defaultValue);
}
