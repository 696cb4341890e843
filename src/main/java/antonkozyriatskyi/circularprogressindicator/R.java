package antonkozyriatskyi.circularprogressindicator;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int direction = 2130903318;
        public static final int dotColor = 2130903324;
        public static final int dotWidth = 2130903325;
        public static final int drawDot = 2130903329;
        public static final int enableProgressAnimation = 2130903350;
        public static final int fillBackground = 2130903391;
        public static final int formattingPattern = 2130903425;
        public static final int gradientEndColor = 2130903432;
        public static final int gradientType = 2130903433;
        public static final int progressBackgroundColor = 2130903723;
        public static final int progressBackgroundStrokeWidth = 2130903724;
        public static final int progressCap = 2130903727;
        public static final int progressColor = 2130903728;
        public static final int progressStrokeWidth = 2130903729;
        public static final int startAngle = 2130903789;
        public static final int textColor = 2130903874;
        public static final int textSize = 2130903881;

        private attr() {
        }
    }

    public static final class id {
        public static final int butt = 2131296380;
        public static final int clockwise = 2131296405;
        public static final int counterclockwise = 2131296414;
        public static final int linear = 2131296550;
        public static final int no_gradient = 2131296630;
        public static final int radial = 2131296668;
        public static final int round = 2131296680;
        public static final int sweep = 2131296749;

        private id() {
        }
    }

    public static final class styleable {
        public static final int CircularProgressIndicator_direction = 0;
        public static final int CircularProgressIndicator_dotColor = 1;
        public static final int CircularProgressIndicator_dotWidth = 2;
        public static final int CircularProgressIndicator_drawDot = 3;
        public static final int CircularProgressIndicator_enableProgressAnimation = 4;
        public static final int CircularProgressIndicator_fillBackground = 5;
        public static final int CircularProgressIndicator_formattingPattern = 6;
        public static final int CircularProgressIndicator_gradientEndColor = 7;
        public static final int CircularProgressIndicator_gradientType = 8;
        public static final int CircularProgressIndicator_indicatorDirectionCircular = 9;
        public static final int CircularProgressIndicator_indicatorInset = 10;
        public static final int CircularProgressIndicator_indicatorSize = 11;
        public static final int CircularProgressIndicator_progressBackgroundColor = 12;
        public static final int CircularProgressIndicator_progressBackgroundStrokeWidth = 13;
        public static final int CircularProgressIndicator_progressCap = 14;
        public static final int CircularProgressIndicator_progressColor = 15;
        public static final int CircularProgressIndicator_progressStrokeWidth = 16;
        public static final int CircularProgressIndicator_startAngle = 17;
        public static final int CircularProgressIndicator_textColor = 18;
        public static final int CircularProgressIndicator_textSize = 19;
        public static final int[] CircularProgressIndicator = {R.attr.direction, R.attr.dotColor, R.attr.dotWidth, R.attr.drawDot, R.attr.enableProgressAnimation, R.attr.fillBackground, R.attr.formattingPattern, R.attr.gradientEndColor, R.attr.gradientType, 2130903469, 2130903471, 2130903472, R.attr.progressBackgroundColor, R.attr.progressBackgroundStrokeWidth, R.attr.progressCap, R.attr.progressColor, R.attr.progressStrokeWidth, R.attr.startAngle, R.attr.textColor, R.attr.textSize};

        private styleable() {
        }
    }
}
