package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int coordinatorLayoutStyle = 2130903313;
        public static int keylines = 2130903569;
        public static int layout_anchor = 2130903580;
        public static int layout_anchorGravity = 2130903581;
        public static int layout_behavior = 2130903582;
        public static int layout_dodgeInsetEdges = 2130903627;
        public static int layout_insetEdge = 2130903636;
        public static int layout_keyline = 2130903637;
        public static int statusBarBackground = 2130903931;

        private attr() {
        }
    }

    public static final class id {
        public static int bottom = 2131296360;
        public static int end = 2131296443;
        public static int left = 2131296504;
        public static int none = 2131296578;
        public static int right = 2131296613;
        public static int start = 2131296675;
        public static int top = 2131296724;

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout = 2131821634;

        private style() {
        }
    }

    public static final class styleable {
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] CoordinatorLayout = {2130903569, 2130903931};
        public static int[] CoordinatorLayout_Layout = {16842931, 2130903580, 2130903581, 2130903582, 2130903627, 2130903636, 2130903637};

        private styleable() {
        }
    }
}
