package de.velvilia.evo;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int bootsplash_window_light_system_bars = 2130968578;

        private bool() {
        }
    }

    public static final class color {
        public static int bootsplash_background = 2131034156;

        private color() {
        }
    }

    public static final class drawable {
        public static int bootsplash_logo = 2131165272;
        public static int ic_launcher_background = 2131165319;
        public static int ic_launcher_foreground = 2131165320;
        public static int ic_launcher_monochrome = 2131165321;
        public static int node_modules_reactnavigation_elements_lib_commonjs_assets_backicon = 2131165359;
        public static int node_modules_reactnavigation_elements_lib_commonjs_assets_backiconmask = 2131165360;
        public static int node_modules_reactnavigation_elements_lib_commonjs_assets_clearicon = 2131165361;
        public static int node_modules_reactnavigation_elements_lib_commonjs_assets_closeicon = 2131165362;
        public static int node_modules_reactnavigation_elements_lib_commonjs_assets_searchicon = 2131165363;
        public static int rn_edit_text_material = 2131165381;

        private drawable() {
        }
    }

    public static final class font {
        public static int aokbuenosaires_bold = 2131230720;
        public static int aokbuenosaires_regular = 2131230721;
        public static int aokbuenosaires_semibold = 2131230722;
        public static int custom_font = 2131230723;

        private font() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131361844;

        private integer() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;

        private mipmap() {
        }
    }

    public static final class string {
        public static int ALLOW_DEMO_MODE = 2131755008;
        public static int API_BASE_HOST = 2131755009;
        public static int API_TIMEOUT = 2131755010;
        public static int APPLE_APP_ID = 2131755011;
        public static int APP_NAME = 2131755012;
        public static int AUTHENTICATION_REQUIRED_TO_NAVIGATE = 2131755013;
        public static int CUSTOM_FONT_NAME = 2131755014;
        public static int CUSTOM_URL_SCHEME = 2131755015;
        public static int ENABLE_UPDATE_REQUIRED_SCREEN = 2131755016;
        public static int ENABLE_UPDATE_STORE_LINK = 2131755017;
        public static int ERROR_SCREEN_SUPPORT_TYPE = 2131755018;
        public static int EVO_PRIVACY_TERMS_URL = 2131755019;
        public static int EVO_SERVICE_TERMS_URL = 2131755020;
        public static int FAQ_URL = 2131755021;
        public static int FORCE_DEMO_MODE = 2131755022;
        public static int OAUTH_CUSTOM_SCHEME_REDIRECT_URL = 2131755023;
        public static int OAUTH_UNIVERSAL_LINK_REDIRECT_URL = 2131755024;
        public static int PRIVACY_TERMS_URL = 2131755025;
        public static int PRIVACY_TERMS_VERSION = 2131755026;
        public static int SUPPORT_EMAIL = 2131755027;
        public static int USAGE_TERMS_URL = 2131755028;
        public static int USAGE_TERMS_VERSION = 2131755029;
        public static int USE_EPHEMERAL_AUTH_SESSION = 2131755030;
        public static int app_name = 2131755060;
        public static int asset_statements = 2131755062;
        public static int build_config_package = 2131755065;
        public static int gcm_defaultSenderId = 2131755132;
        public static int google_api_key = 2131755133;
        public static int google_app_id = 2131755134;
        public static int google_crash_reporting_api_key = 2131755135;
        public static int google_storage_bucket = 2131755136;
        public static int project_id = 2131755225;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131820554;
        public static int BaseAppTheme = 2131820816;
        public static int BootTheme = 2131820819;

        private style() {
        }
    }

    public static final class xml {
        public static int data_extraction_rules = 2131951616;
        public static int network_security_config = 2131951618;

        private xml() {
        }
    }
}
