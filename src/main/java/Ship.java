/*
 * Records a ship's length, orientation and grid position, and maps the length to one of four
 * static images loaded from class-path resources. The position starts at (-1, -1) until set.
 */
import java.awt.Image;
import java.awt.Point;

import javax.swing.ImageIcon;

public class Ship {
    public static final byte HORIZONTAL = 0;
    public static final byte VERTICAL = 1;
    //the ships images are static references to W\H field
    protected static final Image SHIP_2 = new ImageIcon(Ship.class.getResource(
        "images/barcos/cafe2.gif")).getImage();
    protected static final Image SHIP_3 = new ImageIcon(Ship.class.getResource(
        "images/barcos/amarillo3.gif")).getImage();
    protected static final Image SHIP_4 = new ImageIcon(Ship.class.getResource(
        "images/barcos/azulm4.gif")).getImage();
    protected static final Image SHIP_5 = new ImageIcon(Ship.class.getResource(
      "images/barcos/verde5.gif")).getImage();

    /**
     * Holds grid coordinates, not pixels; setPosition copies into this same Point, and getPosition
     * hands it out directly.
     */
    protected Point graphPos = new Point(-1, -1);
    protected byte orientation;
    protected int lenght;

    public Ship(int length , byte or) {
        lenght = length;
        orientation = or;
    }

    /**
     * Any length other than 2 to 5 returns null.
     */
    public Image getImage() {
        switch (lenght) {
            case 2:
                return SHIP_2;
            case 3:
                return SHIP_3;
            case 4:
                return SHIP_4;
            case 5:
              return SHIP_5;
        }
        return null;
    }

    public Point getPosition() {
     return graphPos;
    }

    public void setPosition(Point p) {
        graphPos.setLocation(p);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(byte or) {
        orientation = or;
    }

}
