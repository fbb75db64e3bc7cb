/*
 * Paints a white rounded rectangle with a 3-pixel blue outline, inset by one pixel at the top and
 * left and two at the bottom and right so the stroke stays inside the panel; the 25-pixel arcs
 * round the corners.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

class CustomPanel extends JPanel {
  CustomPanel() {
    // The corners outside the rounded rectangle show the parent's background.
    setOpaque(false);
  }

  public void paintComponent(Graphics g) {
    Graphics2D g2d = (Graphics2D)g;
    g2d.setPaint(Color.white);
    g2d.fillRoundRect(1,1,this.getWidth()-3,this.getHeight()-3,25,25);
    g2d.setStroke(new BasicStroke(3));
    g2d.setPaint(new Color(0,181,255));
    g2d.drawRoundRect(1,1,this.getWidth()-3,this.getHeight()-3,25,25);
  }
}
