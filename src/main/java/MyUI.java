import java.awt.Color;
import java.awt.Component;

import javax.swing.plaf.basic.BasicSpinnerUI;

//--> Creo esta clase para cambiar el color de los botones (UI)
class MyUI extends BasicSpinnerUI {

  //--> adding my own implementation of the UI <--//
    protected Component createNextButton() {
        // The spinner's arrow buttons are recoloured before they are returned, so they are
        // installed already white.
        Component c = super.createNextButton();
        c.setBackground(Color.white);
        return c;
    }

    protected Component createPreviousButton() {
        Component c = super.createPreviousButton();
        c.setBackground(Color.white);
        return c;
    }

}
