/*
 * Base for image captchas: a subclass builds the bitmap and sets the expected answer, and
 * checkAnswer compares against it by exact string equality. A static list shared by all captchas
 * records the color indices already handed out, so color() gives distinct colors until the list is
 * replaced. Subclasses must create that list before calling color().
 */
package bi.lumitel.captcha;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.List;
import java.util.Random;

public abstract class Captcha {
    protected static List<Integer> usedColors;
    protected String answer = "";
    protected Bitmap image;
    protected int charX = 0;
    protected int charY = 0;
    public int width;
    public int height;


    /**
     * Draws random indices from 0 to 8 until one not yet in usedColors appears, then records it;
     * callers must replace the list within nine calls, since a tenth would find no free index.
     */
    public static int color() {
        Random rand = new Random();
        int r;
        do {
            r = rand.nextInt(9);
        } while (usedColors.contains(r));
        usedColors.add(r);
        switch (r) {
            case 0:
                return Color.BLACK;
            case 1:
                return Color.BLUE;
            case 2:
                return Color.CYAN;
            case 3:
                return Color.DKGRAY;
            case 4:
                return Color.GRAY;
            case 5:
                return Color.GREEN;
            case 6:
                return Color.MAGENTA;
            case 7:
                return Color.RED;
            case 8:
                return Color.YELLOW;
        }

        return Color.WHITE;
    }

    protected abstract Bitmap createImage();

    /**
     * Case-sensitive exact match; a null argument throws.
     */
    public boolean checkAnswer(String answer) {
        return answer.equals(this.answer);
    }

    public String getAnswer() {
        return answer;
    }

    public int getHeight() {
        return height;
    }

    public Bitmap getImage() {
        return image;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Heights outside 1 to 9999 fall back to 100.
     */
    public void setHeight(int height) {
        if (height > 0 && height < 10000)
            this.height = height;
        else
            this.height = 100;
    }

    /**
     * Widths outside 1 to 9999 fall back to 300.
     */
    public void setWidth(int width) {
        if (width > 0 && width < 10000)
            this.width = width;
        else
            this.width = 300;
    }
}
