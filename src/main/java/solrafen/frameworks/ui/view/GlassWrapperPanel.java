/*
 * Stacks a card panel and a GlassPane in a layered pane so the overlay can cover whichever card is
 * showing. The outer CardLayout sizes both children to fill the panel, and their layers put the
 * glass above the content. A separate CardLayout switches the cards inside the content panel.
 */
package solrafen.frameworks.ui.view;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * Panel that holds a glass pane (modal, half-transparent) above a set of content cards.
 */
public class GlassWrapperPanel extends JLayeredPane {
	private static final long serialVersionUID = 4623382669061925963L;

	private JPanel content;

	private GlassPane glass = null;

	private CardLayout layout = new CardLayout();

	public GlassWrapperPanel() {
		super();
		initGUI();
		// A placeholder overlay with no message and no cancel button, so glass is already set
		// before any other method is called.
		setGlassPane("", 0.1f, null);
	}

	public void addCard(final Component comp, final String name) {
		content.add(comp, name);
	}

	public String getMessage() {
		return glass.getMessage();
	}

	private void initGUI() {
		this.setLayout(new CardLayout());
		{
			content = new JPanel();
			content.setLayout(layout);
			setLayer(content, JLayeredPane.DEFAULT_LAYER);
			add(content, "Content");
		}
	}

	public boolean isGlassVisible() {
		return glass.isVisible();
	}

	public void removeCard(final Component comp) {
		content.remove(comp);
	}

	public void setGlassPane(final String message, final float opacity, final ActionListener cancelListener) {
		setGlassPane(message, opacity, cancelListener, null);
	}

	public void setGlassPane(final String message, final float opacity, final ActionListener cancelListener,
			final String cancelText) {
		if (glass != null) {
			remove(glass);
		}

		// Passing this makes the GlassPane stop at the wrapper instead of installing itself on the
		// enclosing window.
		glass = new GlassPane(this, message, opacity, cancelListener);
		if (cancelText != null) {
			glass.setCancelMessage(cancelText);
		}
		// Each new overlay starts hidden; call setGlassVisible(true) to show it.
		glass.setVisible(false);
		setLayer(glass, JLayeredPane.MODAL_LAYER);
		this.add(glass, "Glass");
	}

	public void setGlassVisible(final boolean visible) {
		glass.setVisible(visible);
	}

	public void setMessage(final String message) {
		glass.setMessage(message);
	}

	public void setCancelMessage(final String message) {
		glass.setCancelMessage(message);
	}

	public void showCard(final String name) {
		layout.show(content, name);
	}

}
