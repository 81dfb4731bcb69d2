package tech.syratia.od.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;

/**
 * Static helpers for property files kept in WEB-INF. I/O errors are printed and never thrown to
 * the caller.
 */
public final class TomcatUtils {

    /**
     * Gets the current properties from application property file stored in WEB-INF of the
     * webapplication. The file is created if it doesn't exist.
     * @param servletContext - The servet context
     * @param propFile - The name of the property file.
     * @return The properties stored in the file or empty properties is the file doesn't exist.
     */
    public static final Properties getProperties(
        final ServletContext servletContext,
        final String propFile
    ) {
        final Properties result = new Properties();

        // Resolving the path also creates an empty file when it is missing, so the check below
        // only fails if that creation failed.
        final Path propFilePath = TomcatUtils.getFilePath(servletContext, propFile);

        // Check that the file exists, if not then return an empty property set.
        if(Files.exists(propFilePath)) {
            try (InputStream is =
                new FileInputStream(propFilePath.toFile().getAbsolutePath())) {    
                // If reading fails partway, the keys already loaded are still returned.
                result.load(is);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Adds a property to the application property file stored in WEB-INF of the web application.
     * @param servletContext - The servlet context
     * @param property - The property to save.
     * @param propFile - The name of the property file.
     */
    public static final void addProperty(
        final ServletContext servletContext,
        final Map.Entry<String, String> property,
        final String propFile
    ) {
        // getFilePath creates a missing file, so writing is skipped only when that creation
        // failed.
        final Path propFilePath = TomcatUtils.getFilePath(servletContext, propFile);

        // Only write the property when the file exists.
        if(Files.exists(propFilePath)) {
            // Get the existing properties from the property file. On a read error nothing is
            // written, so the keys that could not be read are kept.
            final Properties props = new Properties();
            try (InputStream is =
                new FileInputStream(propFilePath.toFile().getAbsolutePath())) {
                props.load(is);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Add the new property.
            props.setProperty(property.getKey(), property.getValue());

            // Save the properties.
            try (OutputStream os =
                new FileOutputStream(propFilePath.toFile().getAbsolutePath())) {
                // store rewrites the whole file with the old keys plus the new one, under a header
                // comment and timestamp. Earlier comments and key order are lost.
                props.store(os, "Property file saved by Example Software Co");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static final Path getFilePath(ServletContext servletContext, final String propFile) {
        // Resolved against the real path of the context root, so propFile names a file directly
        // inside WEB-INF.
        Path result = Paths.get(
            servletContext.getRealPath(File.separator),
            "WEB-INF",
            propFile
        );

        // OK, the file doesn't exist then create it.
        if(!Files.exists(result)) {
            try {
                // Fails if WEB-INF does not exist. The path is returned anyway.
                Files.createFile(result);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
