package se.brarafen.utils;

import java.lang.reflect.Field;

import javax.xml.ws.WebServiceContext;

/**
 * 
 * Reflection helpers
 * 
 */
public class ReflectionUtils {

    /**
     * The WebServiceContext held in a field of the target's class or one of its superclasses, or
     * null when there is none.
     */
    public static WebServiceContext findWebServiceContext(Object target) throws IllegalAccessException {
        // The walk goes up to Object, so a context field inherited from a superclass is found too.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (WebServiceContext.class.isAssignableFrom(field.getType())) {
                    // This is needed for private fields such as the @Resource field of
                    // ContextFieldGreeterBean.
                    field.setAccessible(true);
                    Object value = field.get(target);
                    // A null field is skipped, so a later non-null one can still be returned.
                    if (value != null) {
                        return (WebServiceContext) value;
                    }
                }
            }
        }
        return null;
    }
}
