/*
 * Holds one player's board for a ship-placing shooting game and draws it. setShip marks each
 * ship's points in a 9 by 9 byte grid with the ship's length. shoot turns a labelled coordinate
 * into a grid point and marks it as a miss or a hit. Per-length counters of unhit points, together
 * with a bomb budget, decide gameOver. draw relies on setBounds for its pixel scale and on setRank
 * for its axis labels; both discard the cached background, so renderField rebuilds it on the next
 * draw, and draw then lays sunk ships and shot markers over it.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

public class BattleField {
    /**
     * When true, the constructor, clear, shoot and setShip dump the grid to standard output.
     */
    protected static final boolean DEBUG = false;

    /**
     * The grid is drawn ten units per side, and only the interior coordinates 1 to BF_LENGTH - 1
     * are accepted, matching the 9 by 9 array.
     */
    protected static final int BF_LENGTH = 10;
    /**
     * Shots allowed per round; clear resets bombs to this, and gameOver holds once bombs reaches
     * zero.
     */
    protected static final int MINBOMBS = 45;// 45
    /**
     * Cell values are FREE for untouched points, FAIL for a missed shot and HIT for a shot on a
     * ship; values 2 to 5 mark an unhit point of a ship of that length.
     */
    private static final byte FREE = 0;
    private static final byte FAIL = 6;
    private static final byte HIT = 7;
    /**
     * These serve three roles: ship lengths, the starting counts in s_ships, and the values
     * setShip writes into the grid, so shoot can map a cell value v back to counter index v - 2.
     */
    private static final byte B2 = 2;
    private static final byte B3 = 3;
    private static final byte B4 = 4;
    private static final byte B5 = 5;

    /**
     * Indexed [x - 1][y - 1] for coordinates 1 to 9, with x across and y upward, as both print and
     * draw lay it out.
     */
    private byte[][] bfield;
    /**
     * Indexed by length minus 2; setShip fills in position and orientation, and draw uses them
     * once that ship is sunk.
     */
    private Ship[] ships = new Ship[4];
    /**
     * Unhit points left per ship, with the same indexing as ships; a zero means that ship is drawn
     * as sunk.
     */
    protected int[] s_ships = new int[4];
    private int bombs;


    protected static final Image TEXTURE = new ImageIcon(
        BattleField.class.getResource("images/elementos/fondoagua.gif")).
        getImage();
    protected static final Image IMGFAIL = new ImageIcon(BattleField.class.
        getResource("images/elementos/gotas2.gif")).getImage();
    protected static final Image IMGHIT = new ImageIcon(
        BattleField.class.getResource("images/elementos/llamita2.gif")).
        getImage();
    /**
     * Pixels per unit: a twelfth of the width, which leaves one unit of margin on each side of the
     * ten-unit grid.
     */
    private float PPU;
    private Rectangle bounds = new Rectangle(0,0,1,1);
    /**
     * Relative to the origin of bounds, because the background image is rendered at 0,0 and later
     * drawn at bounds.x, bounds.y.
     */
    private Rectangle bf_bounds = new Rectangle(0,0,1,1);
    /**
     * Holds the texture, grid lines and axis labels; null means renderField must rebuild it.
     */
    private BufferedImage background;
    /**
     * Offset added to the axis labels; cuad picks the label layout in renderField and the
     * coordinate mapping in shoot.
     */
    private int rank = 0;
    private int cuad = -1;

    public BattleField() {
        // The 9 by 9 array holds only the interior grid crossings 1 to 9 along each axis.
        bfield = new byte[9][9];
        clear();
        ships[0] = new Ship(B2, Ship.HORIZONTAL); //- 2 cuadros son 2
        ships[1] = new Ship(B3, Ship.HORIZONTAL);// barcos de 3 cuadros
        ships[2] = new Ship(B4, Ship.HORIZONTAL);
        ships[3] = new Ship(B5, Ship.HORIZONTAL);
        if (DEBUG) {
            print();
        }
    }

    /**
     * Resets the grid, counters and bomb budget for a new round, but leaves each Ship's recorded
     * position and orientation as they were.
     */
    public void clear() {
        for (int i = 0; i < bfield.length; i++) {
            for (int j = 0; j < bfield[i].length; j++) {
                bfield[i][j] = FREE;
            }
        }
       s_ships[0] = B2;
        s_ships[1] = B3;
        s_ships[2] = B4;
        s_ships[3] = B5;
        bombs = MINBOMBS;
        if (DEBUG) {
            print();
        }
    }

    /*
     * (graphics coordinate) inicia en 1
     * (x,y) respecto al cuadrante:   [0] [1] axis systems
     *                                [2] [3]
     */
    public void shoot(int x, int y) {
        int tempX;
        int tempY;

        // Maps the labelled coordinate that renderField shows for this cuad and rank back to a
        // grid point from 1 to 9, and drops the shot entirely if either result falls outside that
        // range. Example for the default case with rank 3: labels run from 4 to 12, so x = 4 gives
        // tempX = 1, while x = 13 gives 10 and returns.
        switch(cuad) {
            case 0:
                // Case 0 X labels run from -rank-9 to -rank-1, so adding BF_LENGTH and rank brings
                // them to 1 to 9; with rank 0, x = -9 gives 1.
                tempX = (BF_LENGTH + x) + rank;//|(11+1)+-9| (0+1)+-9
                tempY = (0 + y) - rank; //(0+1)-(-9)
                if (tempX >= 1 && tempX < BF_LENGTH) {
                    //--> first value is x right now
                    x = tempX;
                }
                else
                    return;
                if (tempY >= 1 && tempY < BF_LENGTH) {
                    //--> first value is y right now
                    y = tempY;
                }
                else
                    return;
                break;
            case 2:
                tempX = (x + (0 - rank));  //(5+(0-9)) (11+(0-9));
                // Case 2 Y labels run from -rank-1 at the top to -rank-9 at the bottom; with rank
                // 0, y = -9 gives 10 - 9 = 1, the bottom row.
                tempY = ((BF_LENGTH + 0 ) + y) + rank; // |(11+0)+9(11+1)+9
                if (tempX >= 1 && tempX < BF_LENGTH) {
                    //--> first value is x right now
                    x = tempX;
                }
                else
                    return;
                if (tempY >= 1 && tempY < BF_LENGTH) {
                    //--> first value is y right now
                    y = tempY;
                }
                else
                    return;
                break;

            // Covers every other cuad, including -1 and 1, where the labels on both axes are rank
            // + 1 to rank + 9.
            default :
          tempX = (x + 0) - rank;
          tempY = (y + 0) - rank;
          if (tempX >= 1 && tempX < BF_LENGTH) {
              //--> first value is x right now
              x = tempX;
          }
          else
              return;
          if (tempY >= 1 && tempY < BF_LENGTH) {
              //--> first value is y right now
              y = tempY;
          }
          else
              return;
          break;
        }

        if (!gameOver()) {
            // A shot after the game is over changes neither the board nor the bomb count.
            switch (bfield[x - 1][y - 1]) {
                case FREE:
                    bfield[x - 1][y - 1] = FAIL;
                    break;
                // FAIL falls through to HIT, so a point that was already shot keeps its value.
                case FAIL:
                    // nothing
                case HIT:
                    // nothing
                    break;
                // Any other value is an unhit point of a ship of length 2 to 5. Its counter at
                // index length - 2 drops by one and the point becomes HIT, so the same point is
                // never counted twice.
                default:
                    s_ships[bfield[x - 1][y - 1] - 2]--;
                    bfield[x - 1][y - 1] = HIT;
                    break;
            }
            // Runs for every in-range shot while the game lasts, repeats included.
            bombs--;
        }
        if (DEBUG) {
            System.out.println("x y" + x + " " + y);
            print();
        }
    }

    /**
     * Returns 1 and records position and orientation in ships[lenght - 2] when every point is
     * free; otherwise returns -1 with the grid as before. A successful placement needs lenght
     * between 2 and 5, the range of that index.
     */
    public int setShip(byte x, byte y, int lenght, byte or) {
        int valid = -1;
        // A horizontal ship runs rightward from (x, y) and a vertical one runs downward, but this
        // check bounds both directions whatever the orientation: x + lenght - 1 at most 9 and y -
        // lenght + 1 at least 1. Example: x = 8 with lenght 3 gives 10, which is rejected. A
        // lenght of 0 never enters the loop and returns -1.
        if ((x > 0) && ((x + lenght - 1) < BF_LENGTH) && (y < BF_LENGTH) &&
            ( (y - lenght + 1) > 0)) {
            if (or == Ship.HORIZONTAL) {
                for (int i = 0; i < lenght; i++) {
                    if (bfield[x - 1 + i][y - 1] == FREE) {
                        bfield[x - 1 + i][y - 1] = (byte) lenght;
                        valid = 1;
                    }
                    else {
                        // On an occupied point, i-- skips that point, and the loop clears only the
                        // points this call wrote, from i down to 0; with lenght 3 blocked at i =
                        // 2, points 1 and 0 are freed.
                        valid = -1;
                        i--;
                        for (; i >= 0; i--) {
                            bfield[x - 1 + i][y - 1] = FREE;
                        }
                        break;
                    }
                }
            }
            else {
                for (int i = 0; i < lenght; i++) {
                    if (bfield[x - 1][y - 1 - i] == FREE) {
                        bfield[x - 1][y - 1 - i] = (byte) lenght;
                        valid = 1;
                    }
                    else {
                        // Same rollback as the horizontal branch, moving back up the column.
                        valid = -1;
                        i--;
                        for (; i >= 0; i--) {
                            bfield[x - 1][y - 1 - i] = FREE;
                        }
                        break;
                    }
                }
            }
        }
        if (valid == 1) {
            //successfully put off--> set up the ship in the array
            Ship s = ships[lenght - 2];
            // Stored in grid units, which draw multiplies by PPU.
            s.setPosition(new Point(x, y));
            s.setOrientation(or);

        }
        if (DEBUG) {
            System.out.println("Valid: " + valid + " x,y: " + x + "," + y +
                               " lenght/orientation: " + lenght + "/" +
                               (or == Ship.HORIZONTAL ? "HORIZONTAL" :
                                "VERTICAL"));
            print();
        }
        return valid;
    }

    /**
     * True only once every ship's points have all been hit; a ship that was never placed keeps its
     * full count, so this stays false.
     */
    public boolean shipsDestroyed() {
        return s_ships[0] == 0 && s_ships[1] == 0 && s_ships[2] == 0 &&
            s_ships[3] == 0;
    }

    public boolean gameOver() {
        return shipsDestroyed() || bombs == 0;
    }

    private void print() {
        // Prints rows from y = 9 down to 1 so that the upward y axis reads as it does on screen,
        // then prints the four remaining-point counters.
        for (int i = bfield.length - 1; i >= 0; i--) {
            for (int j = 0; j < bfield.length; j++) {
                System.out.print(Integer.toString(bfield[j][i]) + " ");
            }
            System.out.println("");
        }
        System.out.println("");
        for (int i = 0; i < s_ships.length; i++) {
            System.out.println(s_ships[i]);
        }
    }

    public static void main(String[] args) {
        BattleField b = new BattleField();
        b.print();
        // The first placement returns 1. (8, 4) with length 3 returns -1 because 8 + 2 reaches 10.
        // (2, 5) with length 2 and vertical (2, 9) with length 3 return 1. Vertical (1, 6) with
        // length 3 returns -1 because (1, 4) already holds the length 4 ship, and vertical (3, 7)
        // with length 4 returns -1 at (3, 5).
        System.out.println(" " + b.setShip((byte) 1, (byte) 4, 4, Ship.HORIZONTAL));
        System.out.println(" " + b.setShip((byte) 8, (byte) 4, 3, Ship.HORIZONTAL));
        System.out.println(" " + b.setShip((byte) 2, (byte) 5, 2, Ship.HORIZONTAL));
        System.out.println(" " + b.setShip((byte) 2, (byte) 9, 3, Ship.VERTICAL));
        System.out.println(" " + b.setShip((byte) 1, (byte) 6, 3, Ship.VERTICAL));
        System.out.println(" " + b.setShip((byte) 3, (byte) 7, 4, Ship.VERTICAL));

        // With cuad -1 and rank 0 the default mapping keeps (4, 4), a point of the length 4 ship,
        // so s_ships[2] drops to 3. (8, 8) is free and becomes FAIL. bombs ends at 43 and gameOver
        // prints false.
        b.shoot(4, 4);
        b.shoot(8, 8);

        b.print();
        System.out.println("" + b.gameOver() );

    }

    public int getBombs() {
        return bombs;
    }

    public void setBounds(int x, int y, int w, int h) {
        bounds.setBounds(x,y,w,h);
        // Example: w = 600 gives PPU 50 and a grid area of 500 by h - 100, starting 50 pixels in
        // from each edge.
        PPU = (w / 12f);
        bf_bounds.setBounds((int)PPU,(int)PPU,w-(int)PPU*2,h-(int)PPU*2);
        background = null;
    }

    public void setRank(int r, int c) {
        rank = r;
        cuad = c;
        // The axis labels that renderField draws depend on rank and cuad, so the cached image is
        // no longer valid.
        background = null;
    }

    public void draw(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;

        if (background == null )
            renderField();

        g2d.drawImage(background,bounds.x,bounds.y,bounds.width, bounds.height,null);
        //-- Draw ships on the field
        Image img;

        for (int i = 0; i < ships.length; i++) {
            // Only a ship with no unhit points left is shown. It sits at its recorded grid
            // position counted from the bottom-left corner of the grid, with screen y falling as
            // grid y grows.
            if (s_ships[i] == 0){
                img = ships[i].getImage();
                if (ships[i].getOrientation() == Ship.VERTICAL ) {
                    int xx = bounds.x+bf_bounds.x - img.getWidth(null)/2;
                    int yy = (bounds.y+bf_bounds.y+bf_bounds.height) - (int)((img.getHeight(null) - (PPU*(i+1)))/2);
                    g2d.drawImage(img,xx + (int)(PPU*ships[i].getPosition().x) , yy -(int)(PPU*ships[i].getPosition().y) , null);
                }
                else   {
                    int xx = (bounds.x+bf_bounds.x) - (int)((img.getHeight(null) - (PPU*(i+1)))/2) + (int)(PPU*ships[i].getPosition().x);
                    int yy = (bounds.y + bf_bounds.y + bf_bounds.height) + img.getWidth(null)/2 - (int)(PPU*ships[i].getPosition().y);
                    // The image is rotated 270 degrees about the translated point; restoring the
                    // saved transform keeps that translation from shifting the markers drawn
                    // afterwards.
                    AffineTransform atOld = g2d.getTransform();
                    AffineTransform at = new AffineTransform();
                    g2d.translate(xx,yy);
                    at.rotate(Math.toRadians(270));
                    g2d.drawImage(img, at, null);
                    g2d.setTransform(atOld);
                }
            }
        }
        // Draw again bombs thrown (Hits and Fails)
        int tempX = bounds.x + bf_bounds.x - IMGFAIL.getWidth(null)/2;
        // Both marker images are offset by IMGFAIL's size, centring them on its width and lifting
        // them by two thirds of its height.
        int tempY = (bounds.y + bf_bounds.y + bf_bounds.height) - (2*IMGFAIL.getHeight(null)/3);
        // Markers sit on grid intersection (i+1, j+1).
        for (int j=0; j<bfield[0].length; j++)
          for (int i=0 ; i<bfield.length ; i++) {
            switch (bfield[i][j]) {
              case FAIL:
                g2d.drawImage(IMGFAIL,tempX+(int)(PPU*(i+1)),tempY-(int)(PPU*(j+1)),null);
                break;
              case HIT:
                g2d.drawImage(IMGHIT,tempX+(int)(PPU*(i+1)),tempY-(int)(PPU*(j+1)),null);
            }
          }

    }

    private void renderField() {
        // draw calls this only when background is null, so the texture, grid and labels are
        // rebuilt only after a size, rank or cuad change, not on every frame.
        if (background == null ) background = new BufferedImage(bounds.width,bounds.height,BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = background.createGraphics();
        g2d.drawImage(TEXTURE,bf_bounds.x,bf_bounds.y,bf_bounds.width, bf_bounds.height,null);
        //-- Draw the lines
        g2d.setStroke(new BasicStroke(2));
        g2d.setPaint(new Color(18,112,254));
        int tempX,tempY;
        tempX = bf_bounds.y ;
        tempY = tempX + bf_bounds.height;
        int i;
        // Eleven lines per direction, from i = 0 to 10, bound the ten grid units; the nine
        // interior crossings are the points the board uses.
        for(i=0;i<=BF_LENGTH;i++) {
            int distX;
            distX = (int) (bf_bounds.x + (PPU * i));
            g2d.drawLine(distX,tempX,distX,tempY);
        }
        tempX = bf_bounds.x ;
        tempY = tempX + bf_bounds.width;
        for(i=0;i<=BF_LENGTH;i++) {
            int distY;
            distY = (int) (bf_bounds.y + (PPU * i));
            g2d.drawLine(tempX,distY,tempY,distY);
        }
        //bound them
        g2d.setStroke(new BasicStroke(4, BasicStroke.CAP_BUTT,BasicStroke.JOIN_ROUND));
        g2d.setPaint(new Color(7,81,193));
        g2d.drawRect(bf_bounds.x,bf_bounds.y,bf_bounds.width,bf_bounds.height);
        //-- Draw the Y axis
        int posX,posY;
        Font small = new Font("arial",Font.BOLD,12);
        Font big= new Font("arial",Font.BOLD,15);
        // These metrics come from the small font even where the big font draws the axis letters,
        // so those letters are measured at the small size.
        FontMetrics fm = g2d.getFontMetrics(small);
        g2d.setFont(small);
        g2d.setPaint(new Color(23,57,153));
        g2d.setRenderingHint( RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint( RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);

        g2d.setFont(big);
        // Puts the Y letter at the right edge for cuad 0 and 1 and at the left margin otherwise. i
        // starts one above the first label because the loop below decrements before drawing.
        switch(cuad) {
            case 0:
                i = rank+BF_LENGTH;
                posX = (int)(bounds.width-PPU/4f);
                posY = bf_bounds.y;
                g2d.drawString("Y", posX-fm.stringWidth("Y"), posY);
                break;
            case 1:
                i = rank+BF_LENGTH;
                posX = (int)(bounds.width-PPU/4f);
                posY = bf_bounds.y+bf_bounds.width;
                g2d.drawString("Y", posX-fm.stringWidth("Y"), posY);
                break;
            case 2:
                i = -rank;
                posX = (int)(PPU-PPU/4f);
                posY = bf_bounds.y+bf_bounds.width;
                g2d.drawString("Y", posX-fm.stringWidth("Y"), posY);
                break;
            default:
                i = rank+BF_LENGTH;
                posX = (int)(PPU-PPU/4f);
                posY = bf_bounds.y;
                g2d.drawString("Y", posX-fm.stringWidth("Y"), posY);
        }

        g2d.setFont(small);
        // Labels run down from the top line; the default case with rank 0 gives 9 at the top
        // through 1 at the bottom, matching grid y 9 to 1. Each label is right-aligned at posX and
        // moved down half a text height.
        for(int j=1;j<BF_LENGTH;j++) {
            i--;
            int distY = (int)(bf_bounds.y+(PPU*j));
            distY += fm.getHeight()/2;
            int w = fm.stringWidth("" + i);
            g2d.drawString(""+i,posX-w,distY);
        }

        //-- Draw the X axis
        g2d.setFont(big);
        // The X letter goes below the grid for cuad 0 and the default case, and above it for cuad
        // 1 and 2. i starts one below the first label because the loop increments first, so case 0
        // with rank 0 yields labels -9 to -1.
        switch(cuad) {
            case 0:
                i = -rank-BF_LENGTH;
                posY = bounds.height-(int)(PPU-fm.getHeight())/2;
                g2d.drawString("X", 0, posY);
                break;
            case 1:
                i = rank;
                posY = (int)(PPU-(PPU-fm.getHeight())/2);
                g2d.drawString("X", 0, posY);
                break;
            case 2:
                i = rank;
                posY = (int)(PPU-(PPU-fm.getHeight())/2);
                g2d.drawString("X", (int)(bf_bounds.x+(PPU*BF_LENGTH)), posY);
                break;
            default:
                i = rank;
                posY = bounds.height-(int)(PPU-fm.getHeight())/2;
                g2d.drawString("X", (int)(bf_bounds.x+(PPU*BF_LENGTH)), posY);
                break;
        }
        g2d.setFont(small);

        for(int j=1;j<BF_LENGTH;j++) {
            i++;
            tempX = (int)(bf_bounds.x+PPU*j);
            tempY = fm.stringWidth(""+i) / 2;
            // Each label is centred horizontally on its vertical line.
            g2d.drawString("" + i, tempX - tempY, posY);
        }

        // Releases the Graphics created on background.
        g2d.dispose();
    }

}
