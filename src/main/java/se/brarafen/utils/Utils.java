package se.brarafen.utils;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.ws.handler.MessageContext;

/**
 * 
 * Text of logged values
 * 
 */
public class Utils {

    /**
     * A new line and the value; a collection or an array with its elements when logCollDetails is
     * true, else as its type and size only.
     */
    public static String toString(boolean logCollDetails, Object value) {
        Collection<?> elements = null;
        // A Collection is logged as itself; an array is copied into a list so that its elements
        // print rather than its identity.
        if (value instanceof Collection) {
            elements = (Collection<?>) value;
        } else if (value != null && value.getClass().isArray()) {
            List<Object> list = new ArrayList<Object>();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
            elements = list;
        }
        // Any other value prints through string concatenation, so null gives the text null.
        if (elements == null || logCollDetails) {
            return "\n" + (elements == null ? value : elements);
        }
        // For example, a two-element ArrayList gives a new line and then ArrayList size=2.
        return "\n" + value.getClass().getSimpleName() + " size=" + elements.size();
    }

    /**
     * A new line, header: and the request's HTTP headers; nothing when the context holds none.
     */
    public static String toString(MessageContext messageContext) {
        // A null context gives an empty string rather than throwing.
        Object headers = messageContext == null ? null : messageContext.get(MessageContext.HTTP_REQUEST_HEADERS);
        return headers == null ? "" : "\nheader:" + headers;
    }
}
