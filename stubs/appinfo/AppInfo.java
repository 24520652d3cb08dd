package appinfo;

/**
 * Stands in for Amplify's (com.github.stkent:amplify, not served) app-information provider type.
 */
public interface AppInfo {
}
