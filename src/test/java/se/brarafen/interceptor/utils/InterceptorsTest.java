/*
 * Checks the log text that the interceptors write around the example beans. One embedded container
 * serves the whole class. Before each test a WriterAppender on the se.brarafen logger captures the
 * output into memory. Tests call a bean directly or over SOAP and look for substrings of the
 * captured text. After each test the appender is removed, the logger levels are reset and the
 * collection-details property is cleared, so no setting carries into the next test.
 */
package se.brarafen.interceptor.utils;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringWriter;

import javax.ejb.embeddable.EJBContainer;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import se.brarafen.example.GreetingBean;
import se.brarafen.example.Main;

/**
 * 
 * The interceptors as the embedded EJB container joins them to the example's beans
 * 
 */
public class InterceptorsTest {
    private static EJBContainer container;
    private static GreetingBean greetingBean;

    private final StringWriter log = new StringWriter();
    /**
     * The pattern "%p %m%n" writes the level, a space and the message, so the expected text starts
     * with "INFO " or "ERROR ".
     */
    private final WriterAppender appender = new WriterAppender(new PatternLayout("%p %m%n"), log);

    @BeforeClass
    public static void startContainer() throws Exception {
        container = Main.startContainer();
        // The global JNDI name is java:global/<module>/<bean>, and the module here is example.
        greetingBean = (GreetingBean) container.getContext().lookup("java:global/example/GreetingBean");
    }

    @AfterClass
    public static void closeContainer() {
        container.close();
    }

    @Before
    public void readLog() {
        Logger.getLogger("se.brarafen").addAppender(appender);
    }

    @After
    public void resetLog() {
        Logger.getLogger("se.brarafen").removeAppender(appender);
        // A null level makes the logger inherit again, which undoes the WARN, DEBUG or INFO a test
        // set.
        Logger.getLogger(Log4jInterceptor.class).setLevel(null);
        Logger.getLogger(DebugLog4jInterceptor.class).setLevel(null);
        // The property has the <serviceName>.<key> form that the configuration stub reads.
        // Clearing it brings back the size-only rendering.
        System.clearProperty("Log4jInterceptor.log_collection_details");
    }

    private void assertLogged(String text) {
        // The whole log is the failure message, so a mismatch shows what was logged.
        assertTrue(log.toString(), log.toString().contains(text));
    }

    @Test
    public void logsListsBySizeAndInFullWhenConfigured() throws Exception {
        greetingBean.greetAll(asList("Ada", "Linus"));
        // Arrays.asList returns a class whose simple name is ArrayList. Utils.toString therefore
        // gives "ArrayList size=2".
        assertLogged("INFO se.brarafen.example.GreetingBean.greetAll\ninput:\nArrayList size=2\n");
        assertLogged("greetAll\noutput:\nArrayList size=2\nResponse time = ");

        // With the property set to "true", Utils.toString lists the elements, for example [Ada,
        // Linus].
        System.setProperty("Log4jInterceptor.log_collection_details", "true");
        greetingBean.greetAll(asList("Ada", "Linus"));
        assertLogged("greetAll\ninput:\n[Ada, Linus]\n");
        assertLogged("greetAll\noutput:\n[Hello Ada, Hello Linus]\nResponse time = ");
    }

    @Test
    public void debugInterceptorLogsInFullOnlyWithDebugOn() throws Exception {
        Logger.getLogger(DebugLog4jInterceptor.class).setLevel(Level.DEBUG);
        greetingBean.debugGreetAll(asList("Grace"));
        assertLogged("debugGreetAll\ninput:\n[Grace]\n");
        assertLogged("debugGreetAll\noutput:\n[Hello Grace]\nResponse time = ");

        // INFO is above DEBUG, so nothing is logged, yet the call still returns its result. The
        // buffer is emptied first so that only this call counts.
        Logger.getLogger(DebugLog4jInterceptor.class).setLevel(Level.INFO);
        log.getBuffer().setLength(0);
        assertEquals(asList("Hello Grace"), greetingBean.debugGreetAll(asList("Grace")));
        assertEquals("", log.toString());
    }

    @Test
    public void failingCallLogsErrorAndRethrowsUnchanged() {
        try {
            greetingBean.greet("");
            fail();
        } catch (Exception e) {
            // The exact class and message show the checked exception was not wrapped on its way
            // out of the bean.
            assertEquals(Exception.class, e.getClass());
            assertEquals("A name is needed", e.getMessage());
        }
        assertLogged("ERROR se.brarafen.example.GreetingBean.greet: Got severe error during invocation.\njava.lang.Exception: A name is needed");
        // A failed call logs "output:" with no value, followed directly by the response time.
        assertLogged("greet\noutput:\nResponse time = ");
    }

    @Test
    public void replyThatCannotBeShownIsLoggedAsError() {
        // logResponse is called directly with an object whose toString throws. The test checks
        // that this is logged as an ERROR rather than passed on.
        InterceptorUtils.logResponse("lazy", false, new Object() {
            public String toString() {
                throw new IllegalStateException("Not loaded");
            }
        }, true, 0);
        assertLogged("ERROR lazy: Got severe error trying to perform logging.\njava.lang.IllegalStateException: Not loaded");
    }

    @Test
    public void infoOffLogsNothingAndStillCalls() throws Exception {
        // With WARN on the interceptor's logger, its INFO entries are suppressed but the bean call
        // still completes.
        Logger.getLogger(Log4jInterceptor.class).setLevel(Level.WARN);
        assertEquals("Hello Ada", greetingBean.greet("Ada"));
        assertEquals("", log.toString());
    }

    @Test
    public void webServiceCallLogsCallersHeaders() throws Exception {
        assertEquals("Hello Ada", Main.greeter("GreetingWebServiceBean").greet("Ada"));
        assertLogged("INFO se.brarafen.example.GreetingWebServiceBean.greet\nheader:{");
        // The header map from the SOAP request comes before the input, and each is on its own
        // line.
        assertLogged("User-Agent=[Apache-CXF/3.5.7]}\ninput:\nAda\n");
    }

    @Test
    public void webServiceContextIsFoundByReflection() throws Exception {
        // This bean does not implement WebServiceBaseI, so its headers appear only if the context
        // is read from its field. The Host header of the request to port 4204 shows that.
        Main.greeter("ContextFieldGreeterBean").greet("Ada");
        assertLogged("INFO se.brarafen.example.ContextFieldGreeterBean.greet\nheader:{");
        assertLogged("Host=[localhost:4204]");
    }
}
