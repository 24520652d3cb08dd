package ui;

/**
 * Stands in for the custom-tabs settings Amplify's feedback page opens with (com.github.stkent:amplify,
 * not served): the one shared instance holding the builder's toolbar colour.
 */
public final class CustomTabsConfig {

    public static CustomTabsConfig instance;

    public CustomTabsConfigBuilder builder;

    public static final class CustomTabsConfigBuilder {

        public int toolbarColor;
    }
}
