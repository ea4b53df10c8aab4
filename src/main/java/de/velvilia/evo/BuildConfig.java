package de.velvilia.evo;

public final class BuildConfig {
    public static final String ALLOW_DEMO_MODE = "true";
    public static final String API_BASE_HOST = "api.insurer.example";
    public static final String API_TIMEOUT = "30000";
    public static final String APPLE_APP_ID = "YOUR_APPLE_APP_ID";
    public static final String APPLICATION_ID = "com.example.prescriptions";
    public static final String APP_NAME = "Sample Prescription App";
    public static final String AUTHENTICATION_REQUIRED_TO_NAVIGATE = "false";
    public static final String BUILD_TYPE = "release";
    public static final String CUSTOM_FONT_NAME = "AOK Buenos Aires";
    public static final String CUSTOM_URL_SCHEME = "com.example.prescriptions";
    public static final boolean DEBUG = false;
    public static final String ENABLE_UPDATE_REQUIRED_SCREEN = "true";
    public static final String ENABLE_UPDATE_STORE_LINK = "true";
    public static final String ERROR_SCREEN_SUPPORT_TYPE = "Email";
    public static final String EVO_PRIVACY_TERMS_URL = "https://www.insurer.example/privacy-apps/";
    public static final String EVO_SERVICE_TERMS_URL = "https://www.insurer.example/participation-terms";
    public static final String FAQ_URL = "https://www.insurer.example/faq";
    public static final String FLAVOR = "demoClientProduction";
    public static final String FLAVOR_CLIENT = "demoClient";
    public static final String FLAVOR_ENVIRONMENT = "production";
    public static final String FORCE_DEMO_MODE = "false";
    public static final boolean IS_HERMES_ENABLED = true;
    public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
    public static final String OAUTH_CUSTOM_SCHEME_REDIRECT_URL = "com.example.prescriptions:/oauth-redirect";
    public static final String OAUTH_UNIVERSAL_LINK_REDIRECT_URL = "https://api.insurer.example/oauth-redirect";
    public static final String PRIVACY_TERMS_URL = "https://www.insurer.example/privacy-apps/";
    public static final String PRIVACY_TERMS_VERSION = "0";
    public static final String SUPPORT_EMAIL = "support@insurer.example";
    public static final String USAGE_TERMS_URL = "https://www.insurer.example/usage-terms";
    public static final String USAGE_TERMS_VERSION = "0";
    public static final String USE_EPHEMERAL_AUTH_SESSION = "true";
    public static final int VERSION_CODE = 1276;
    public static final String VERSION_NAME = "1.1.0";
}
