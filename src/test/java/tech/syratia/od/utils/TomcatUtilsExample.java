package tech.syratia.od.utils;

import java.io.File;
import java.util.AbstractMap;

import javax.servlet.ServletContext;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;

/**
 * Example caller: runs TomcatUtils in an embedded Tomcat 9 context on a webapp folder.
 * Arguments: webappFolder propFile key=value...
 */
public final class TomcatUtilsExample {

    public static void main(final String[] args) throws Exception {
        final Tomcat tomcat = new Tomcat();
        try {
            final ServletContext servletContext = TomcatUtilsExample.start(tomcat, args[0]);
            for(int i = 2; i < args.length; i++) {
                final String[] keyValue = args[i].split("=", 2);
                TomcatUtils.addProperty(
                    servletContext,
                    new AbstractMap.SimpleEntry<>(keyValue[0], keyValue[1]),
                    args[1]
                );
            }
            System.out.println(TomcatUtils.getProperties(servletContext, args[1]));
        } finally {
            tomcat.stop();
            tomcat.destroy();
        }
    }

    /**
     * Starts the embedded Tomcat, with no connector, and a root context on the webapp folder.
     * @return The servlet context that Tomcat hands to that web application.
     */
    static ServletContext start(final Tomcat tomcat, final String webappFolder) throws Exception {
        tomcat.setBaseDir("target/tomcat");
        final Context context = tomcat.addContext("", new File(webappFolder).getAbsolutePath());
        // Under exec:java the system class loader lacks Tomcat, which its shutdown needs.
        context.setParentClassLoader(TomcatUtilsExample.class.getClassLoader());
        tomcat.start();
        return context.getServletContext();
    }
}
