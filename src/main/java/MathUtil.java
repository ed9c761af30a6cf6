/**
 * Integer trigonometry in whole degrees: sine and cosine scaled by 1024.
 */
public final class MathUtil {
    /**
     * Only 0 to 90 degrees are stored, rounded to the nearest 1024th; sin mirrors them into the
     * other quadrants, so sin(30) gives 512.
     */
    private static final int[] SIN = new int[91];
    /**
     * Tangents in 1024ths; 90 degrees has no finite tangent, so Integer.MAX_VALUE stands at the
     * top of the search in angle.
     */
    private static final int[] TAN = new int[91];

    static {
        for (int i = 0; i <= 90; ++i) {
            double radians = Math.toRadians(i);
            SIN[i] = (int) Math.floor(Math.sin(radians) * 1024 + 0.5);
            TAN[i] = i == 90 ? Integer.MAX_VALUE : (int) Math.floor(Math.tan(radians) * 1024 + 0.5);
        }
    }

    public static int normalizeAngle(int angle) {
        // Java's % keeps the sign of the dividend, so -30 becomes -30 here and 330 after adding
        // 360.
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    public static int sin(int angle) {
        angle = normalizeAngle(angle);
        if (angle <= 90) {
            return SIN[angle];
        }
        if (angle <= 180) {
            return SIN[180 - angle];
        }
        if (angle <= 270) {
            return -SIN[angle - 180];
        }
        return -SIN[360 - angle];
    }

    public static int cos(int angle) {
        // A shift of 90 degrees turns sine into cosine: cos(0) reads SIN[90], 1024.
        return sin(angle + 90);
    }

    /**
     * The direction of (dx, dy) in degrees, 0 to 359, counted from the x axis towards y.
     */
    public static int angle(int dx, int dy) {
        if (dx == 0 && dy == 0) {
            return 0;
        }
        int ax = abs(dx);
        int ay = abs(dy);
        int base;
        if (ax == 0) {
            base = 90;
        } else {
            // ay/ax in 1024ths, in long so the shift of a large ay cannot overflow; (10, 10) gives
            // 1024.
            long ratio = ((long) ay << 10) / ax;
            base = 0;
            // Finds the largest angle whose tangent is at most the ratio: 1024 stops at 45, since
            // TAN[46] is 1060.
            while (base < 90 && TAN[base + 1] <= ratio) {
                ++base;
            }
            // Rounds up to base + 1 when the ratio lies nearer that tangent.
            if (base < 90 && ratio - TAN[base] > TAN[base + 1] - ratio) {
                ++base;
            }
        }
        // Maps the first-quadrant angle by the signs: (1, -1) gives 315 and (-1, 1) gives 135.
        if (dx >= 0) {
            return dy >= 0 ? base : normalizeAngle(-base);
        }
        return dy >= 0 ? 180 - base : 180 + base;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        long dx = x2 - x1;
        long dy = y2 - y1;
        return (int) Math.sqrt((double) (dx * dx + dy * dy));
    }

    public static int abs(int value) {
        return value < 0 ? -value : value;
    }
}
