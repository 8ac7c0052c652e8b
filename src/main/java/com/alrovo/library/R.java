package com.alrovo.library;

public final class R {
    public static final class attr {
        public static final int isStickNav = 2130772369;
        public static final int layoutManager = 2130772344;
        public static final int reverseLayout = 2130772346;
        public static final int spanCount = 2130772345;
        public static final int stackFromEnd = 2130772347;
        public static final int stickOffset = 2130772370;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131231597;

        private dimen() {
        }
    }

    public static final class id {
        public static final int id_stickynavlayout_indicator = 2131689479;
        public static final int id_stickynavlayout_innerscrollview = 2131689480;
        public static final int id_stickynavlayout_topview = 2131689481;
        public static final int id_stickynavlayout_viewpager = 2131689482;
        public static final int item_touch_helper_previous_elevation = 2131689484;

        private id() {
        }
    }

    public static final class string {
        public static final int app_name = 2131296361;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] RecyclerView;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 2;
        public static final int RecyclerView_reverseLayout = 4;
        public static final int RecyclerView_spanCount = 3;
        public static final int RecyclerView_stackFromEnd = 5;
        public static final int[] StickNavLayout = new int[]{R.attr.isStickNav, R.attr.stickOffset};

        static {
            RecyclerView = new int[]{16842948, 16842993, R.attr.layoutManager, R.attr.spanCount,
                    R.attr.reverseLayout, R.attr.stackFromEnd, 2130772348, 2130772349, 2130772350,
                    2130772351, 2130772352};
        }

        private styleable() {
        }
    }
}
