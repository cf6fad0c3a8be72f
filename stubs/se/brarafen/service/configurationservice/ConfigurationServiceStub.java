package se.brarafen.service.configurationservice;

import javax.ejb.Stateless;

import se.brarafen.service.configurationservice.business.ConfigurationServiceRemoteI;

/**
 * 
 * Stand-in for the configuration service, another server that can't be had here: answers from the
 * Java system property <serviceName>.<key>, or the default when it is not set
 * 
 */
@Stateless
public class ConfigurationServiceStub implements ConfigurationServiceRemoteI {

    public boolean getBoolean(String serviceName, String key, boolean defaultValue) {
        String value = System.getProperty(serviceName + "." + key);
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
