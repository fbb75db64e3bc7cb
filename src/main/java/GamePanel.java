import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** This Class will contain all the attributes,methods
 *  used by other game panels
 *
 */
public class GamePanel extends JPanel implements Runnable {
  private boolean DEBUG = false;
  protected BattleField field;
  //-- Double Buffering
  protected BufferedImage dbImage;
  protected Graphics2D dbGraphics;
  private Thread animator;
  private volatile boolean running = false;
  private volatile boolean gameOver = false;
  private volatile boolean isPaused = false;
  private long period = 48;

  public GamePanel(BattleField bf) {
    // Swing buffering is turned off because frames are composed in dbImage and copied in one call.
    this.setDoubleBuffered(false);
    field = bf;
  }
   public void addNotify() {
     super.addNotify();
     // Starts the loop once the panel has a native peer, so getGraphics can return a surface.
     startGame();
     if (DEBUG) System.out.println("GamePanle: calling addNotify");
   }

   public void startGame() {
      // Guards against a second animation thread when addNotify runs again.
      if (animator == null ) {
        animator = new Thread(this);
        animator.start();
      }
   }

   public void removeNotify() {
     // Stops the loop when the panel leaves its window; addNotify starts a new one.
     running = false;
     if (animator != null) animator.interrupt();
     animator = null;
     super.removeNotify();
   }

   public void run() {
     running = true;
     while(running) {
       gameUpdate();
       gameRender();
       paintScreen();
       try {
         // A fixed 48 ms pause, so a frame takes that long plus the update and render time.
         Thread.sleep( period );
       }
       catch (InterruptedException ex) {
         break;
       }
     }
   }

   //method we'll be overriding!! <-- crear otras instancias
   protected void gameUpdate() {
     gameOver = field.gameOver();
   }

   protected synchronized void gameRender() {
     try {
       // Recreated lazily at the current size after reshape discards it.
       if (dbImage == null) {
         dbImage = new BufferedImage(getWidth(),getHeight(),BufferedImage.TYPE_INT_ARGB);
         dbGraphics = (Graphics2D)dbImage.getGraphics();
       }
       dbGraphics.setColor(getBackground());
       dbGraphics.fillRect(0,0,getWidth(),getHeight());
       field.draw(dbGraphics);
       if (gameOver) gameOverMessage(dbGraphics);
     }
     catch( Exception e) {
       if (DEBUG) System.out.println("ERROR: GamePanel.gameRender()");
     }
   }

   protected void gameOverMessage(Graphics g) {
     // Draw game over messages here
   }

   protected void paintScreen() {
     try {
       Graphics g = getGraphics();
       if ( g != null && dbImage != null ) {
         g.drawImage(dbImage,0,0,null);
       }
       g.dispose();
     }
     catch (Exception e) {}
   }

   /** Paints the current double buffer, rendering it first if
    *  it does not exist yet.
    * @param g Graphics
    */
   protected void paintComponent(Graphics g) {
     if ( dbImage == null ) gameRender();
     g.drawImage(dbImage,0,0,null);
   }

  public void reshape(int x, int y, int w, int h) {
    //--> c/vez q se hace un reshape reseteamos el DoubleBuffer
    dbImage = null;
    // Gives the board the largest centred square. An 800x600 panel gives bounds (100,0,595,595).
    int smaller = (w<h)? w:h;
    int tempX = (w-smaller) /2;
    int tempY = (h-smaller)/2;
    field.setBounds(tempX,tempY,smaller-5,smaller-5);
    super.reshape(x,y,w,h);
  }
}
