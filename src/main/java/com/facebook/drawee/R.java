package com.facebook.drawee;

public final class R {

    public static final class id {
        public static final int none = 2131427342;
        public static final int fitXY = 2131427359;
        public static final int center = 2131427353;
        public static final int centerInside = 2131427355;
        public static final int centerCrop = 2131427354;
        public static final int fitStart = 2131427358;
        public static final int fitCenter = 2131427356;
        public static final int fitEnd = 2131427357;
        public static final int focusCrop = 2131427360;
    }
}
