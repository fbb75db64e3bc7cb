/*
 * Shows an HTML page read from a URL in a non-modal, fixed-size dialog with a white background, a
 * scroll pane and an image close button. The editor pane loads the page in the constructor; if
 * that throws IOException, the pane shows a fixed message followed by the URL instead. The close
 * button only hides the dialog, so the same instance can be shown again. Making it the root pane's
 * default button lets the Enter key trigger it.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/** Este simple Dialog recibe un url de un file html y nos dibuja
 *  el file completo
 */
public class InfoDialog extends JDialog {

  private static InfoDialog dialog;
  public InfoDialog(Frame padre, URL url,String title, ImageIcon btnIcon, ImageIcon roll) {
    super( padre, title, false);
    this.getContentPane().setBackground(Color.white);
    JEditorPane text = new JEditorPane();
    text.setEditable(false);
    try {
      text.setPage(url);
    }
    catch (IOException ex) {
      text.setText("No se cargo el archivo"+url);
    }
    JScrollPane panel = new JScrollPane(text);
    // No horizontal scroll bar is ever shown; a vertical one appears only when the page is taller
    // than the view.
    panel.setHorizontalScrollBarPolicy(ScrollPaneConstants.
                                       HORIZONTAL_SCROLLBAR_NEVER);
    panel.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                     VERTICAL_SCROLLBAR_AS_NEEDED);
    panel.setOpaque(false);
    panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
    // Fixes the scroll area at 320 by 180 pixels; pack then sizes the dialog around it and the
    // close button.
    panel.setPreferredSize(new Dimension(320,180));
    JScrollBar scroll = panel.getVerticalScrollBar();
    scroll.setOpaque(false);
    scroll.getComponent(0).setBackground(Color.white);
    scroll.getComponent(1).setBackground(Color.white);

  //-- Adding A close button
    JButton close = new JButton(btnIcon);
    close.setBorderPainted(false);
    close.setContentAreaFilled(false);
    close.setFocusPainted(false);
    close.setCursor(new Cursor(Cursor.HAND_CURSOR));
    close.setRolloverIcon(roll);
    close.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
    close.setAlignmentX(Component.CENTER_ALIGNMENT);
    close.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        InfoDialog.this.hide();
      }
    });

    this.getRootPane().setDefaultButton(close);

    //-- Adding the components to the container
    Container c = this.getContentPane();
    // PAGE_AXIS stacks the scroll pane above the close button, which is centred by its alignment
    // setting.
    c.setLayout(new BoxLayout(c,BoxLayout.PAGE_AXIS));
    c.add(panel);
    c.add(close);
    this.setResizable(false);
    this.pack();
  }

}
