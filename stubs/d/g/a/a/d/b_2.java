package d.g.a.a.d;

/**
 * Stand-in for an obfuscated menu-badge library's style: the badge layout (holding an ImageView
 * for the icon and a TextView for the badge) and the badge's background, border and text colors.
 */
public class b_2 {

    public enum a {
        DEFAULT
    }

    public final a shape;
    public final int layoutRes, backgroundColor, borderColor, textColor;

    public b_2(a shape, int layoutRes, int backgroundColor, int borderColor, int textColor) {
        this.shape = shape;
        this.layoutRes = layoutRes;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.textColor = textColor;
    }
}
