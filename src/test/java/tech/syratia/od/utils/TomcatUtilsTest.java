/*
 * Drives TomcatUtils through the servlet context of a real embedded Tomcat whose root context is a
 * fresh temporary folder. Each test decides whether WEB-INF exists before calling start, then
 * calls addProperty and getProperties with a file name and checks both the returned map and the
 * folder on disk.
 */
package tech.syratia.od.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.servlet.ServletContext;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** TomcatUtils called with the servlet context of a real embedded Tomcat. */
class TomcatUtilsTest {

    /**
     * JUnit makes a new test instance for each test method, so every test gets its own Tomcat.
     */
    private final Tomcat tomcat = new Tomcat();

    @TempDir
    Path webapp;

    @AfterEach
    void stopTomcat() throws Exception {
        this.tomcat.stop();
        this.tomcat.destroy();
    }

    private ServletContext start() throws Exception {
        return TomcatUtilsExample.start(this.tomcat, this.webapp.toString());
    }

    @Test
    void addPropertySavesKeysAndKeepsTheOthers() throws Exception {
        // WEB-INF has to exist before the calls so the properties file has a folder to be written
        // into.
        Files.createDirectory(this.webapp.resolve("WEB-INF"));
        final ServletContext servletContext = this.start();
        TomcatUtils.addProperty(servletContext, Map.entry("color", "blue"), "app.properties");
        TomcatUtils.addProperty(servletContext, Map.entry("size", "10"), "app.properties");
        // The second value for "size" replaces 10, so the map still holds two keys.
        TomcatUtils.addProperty(servletContext, Map.entry("size", "12"), "app.properties");
        assertEquals(
            Map.of("color", "blue", "size", "12"),
            TomcatUtils.getProperties(servletContext, "app.properties")
        );
    }

    @Test
    void getPropertiesCreatesAMissingFileEmpty() throws Exception {
        Files.createDirectory(this.webapp.resolve("WEB-INF"));
        assertTrue(TomcatUtils.getProperties(this.start(), "new.properties").isEmpty());
        // The empty file is created under the webapp's WEB-INF folder.
        assertTrue(Files.exists(this.webapp.resolve("WEB-INF/new.properties")));
    }

    @Test
    void withoutWebInfNothingIsThrownOrWritten() throws Exception {
        // No WEB-INF is created here, so the missing folder is the case under test.
        final ServletContext servletContext = this.start();
        TomcatUtils.addProperty(servletContext, Map.entry("color", "red"), "app.properties");
        assertTrue(TomcatUtils.getProperties(servletContext, "app.properties").isEmpty());
        assertFalse(Files.exists(this.webapp.resolve("WEB-INF")));
    }
}
