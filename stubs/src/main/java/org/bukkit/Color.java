// Stand-in for Bukkit's Color: an RGB colour.
package org.bukkit;

public record Color(int red, int green, int blue) {

    /**
     * Unlike Bukkit, which rejects components outside 0 to 255, this stub accepts any value.
     */
    public static Color fromRGB(int red, int green, int blue) {
        return new Color(red, green, blue);
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
