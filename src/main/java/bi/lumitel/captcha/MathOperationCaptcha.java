/*
 * Renders a captcha showing one-digit arithmetic. The constructor sets the size, resets the shared
 * color list and builds the image at once, so the answer and image are ready after construction.
 * createImage fills a gradient background and picks two digits from 1 to 9 and an operator. It
 * stores the computed answer as text, then draws digit, operator and digit at random offsets and
 * skews.
 */
package bi.lumitel.captcha;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.Random;

public class MathOperationCaptcha extends Captcha {
    protected MathOptions options;

    public MathOperationCaptcha(int width, int height, MathOptions options) {
        super();
        // Height is assigned directly, so it skips setHeight's fallback, while width goes through
        // setWidth's range check.
        this.height = height;
        this.setWidth(width);
        this.options = options;
        // Reset before createImage so its four color() calls give four distinct colors.
        usedColors = new ArrayList<>();
        image = createImage();
    }

    /**
     * Maps 0, 1 and 2 to plus, minus and times; any other key gives plus.
     */
    public static char oper(Integer key) {
        switch (key) {
            case 0:
                return '+';
            case 1:
                return '-';
            case 2:
                return '*';
        }
        return '+';
    }

    @Override
    protected Bitmap createImage() {
        Shader bg = new LinearGradient(0, 0, getWidth() / 2, height / 2,
                color(), color(), Shader.TileMode.MIRROR);
        Paint paint = new Paint();
        paint.setDither(true);
        paint.setShader(bg);
        Bitmap image = Bitmap.createBitmap(getWidth(), height,
                Bitmap.Config.ARGB_8888);
        Canvas tempCanvas = new Canvas(image);
        tempCanvas.drawRect(0, 0, getWidth(), height, paint);

        Shader text = new LinearGradient(0, 0, getWidth() / 2, height / 2,
                color(), color(), Shader.TileMode.CLAMP);
        Paint text_paint = new Paint();
        text_paint.setDither(true);
        text_paint.setShader(text);
        // Integer division: width 300 and height 100 give 3 * 20 = 60; a width smaller than the
        // height gives size 0.
        text_paint.setTextSize((getWidth() / height) * 20);

        Random r = new Random(System.currentTimeMillis());
        int value1, value2;

        value1 = r.nextInt(9) + 1;
        value2 = r.nextInt(9) + 1;

        // PLUS_MINUS draws 0 or 1 only, so multiplication appears only with PLUS_MINUS_MULTIPLY.
        int sel = r.nextInt(options == MathOptions.PLUS_MINUS_MULTIPLY ? 3
                : 2);

        // larger operand first, so subtraction never goes negative
        if (value1 < value2) {
            int temp = value1;
            value1 = value2;
            value2 = temp;
        }

        switch (sel) {
            case 0:
                answer = "" + (value1 + value2);
                break;
            case 1:
                answer = "" + (value1 - value2);
                break;
            case 2:
                answer = "" + (value1 * value2);
                break;
        }

        // Both operands are single digits, so the first character is the whole number.
        char[] chars = {String.valueOf(value1).toCharArray()[0], oper(sel), String.valueOf(value2).toCharArray()[0]};

        for (int i = 0; i < chars.length; i++) {
            // charX is a field and keeps growing, by 30 to 94 per character; charY is reset each
            // time to between 50 and 99.
            charX += 30 + Math.abs(r.nextInt()) % 65;
            charY = 50 + Math.abs(r.nextInt()) % 50;

            Canvas c = new Canvas(image);
            // Only the operator is drawn upright, and the skew is cleared after each character so
            // it does not carry over.
            if (i != 1)
                text_paint.setTextSkewX((r.nextFloat() - r.nextFloat()));
            c.drawText(chars, i, 1, charX, charY, text_paint);

            text_paint.setTextSkewX(0);
        }
        return image;
    }

    public enum MathOptions {
        PLUS_MINUS, PLUS_MINUS_MULTIPLY
    }
}
