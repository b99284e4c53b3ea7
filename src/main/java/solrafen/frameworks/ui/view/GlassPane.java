/*
 * Provides a layer that darkens and blocks whatever lies beneath it and shows a centred message
 * box with an optional cancel button. On construction the pane attaches itself as glass pane to
 * the nearest enclosing JDialog or JFrame, unless it reaches a GlassWrapperPanel first. The box
 * width comes from the text width, kept within fixed bounds, and paintComponent fills the whole
 * area with black at the given opacity.
 */
package solrafen.frameworks.ui.view;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A half-transparent component that provides modality by blocking mouse events to components below it and
 * shows a message with an optional cancel button.
 */
public class GlassPane extends JComponent {
	private static final Logger LOGGER = LoggerFactory.getLogger(GlassPane.class);

	/**
	 * Set on the cancel button so a shared listener can recognise a cancel coming from this pane.
	 */
	public static final String ACTION_COMMAND_CANCEL = "Cancel GlassPane";

	/**
	 * Pixel bounds for the width of the message box; text longer than MAX_WIDTH wraps.
	 */
	private static final int MAX_WIDTH = 270;
    private static final int MIN_WIDTH = 150;

	private static final long serialVersionUID = 3579610225809460774L;
	private JButton btnCancel;
	private float opacity;
	private Component owner;
	private JPanel pMessage;
	private JTextArea taMessage;

	/**
	 * The opacity becomes the alpha of the black overlay and must lie between 0 and 1, or painting
	 * throws. With a null listener the cancel button is built and then removed, leaving only the
	 * message.
	 */
	public GlassPane(final Component owner, final String message, final float opacity,
			final ActionListener cancelListener) {
		setOwner(owner);
		this.opacity = opacity;
		initGUI(cancelListener, message);
		if (cancelListener == null) {
			pMessage.remove(btnCancel);
		}
	}

	public String getMessage() {
		return taMessage.getText();
	}

	public Component getOwner() {
		return owner;
	}

	private void initGUI(final ActionListener cancelListener, final String message) {
		try {
			final GridBagLayout thisLayout = new GridBagLayout();
			// A single weighted cell keeps the message box centred in the whole pane.
			thisLayout.rowWeights = new double[] { 0.1 };
			thisLayout.rowHeights = new int[] { 0 };
			thisLayout.columnWeights = new double[] { 0.1 };
			thisLayout.columnWidths = new int[] { 0 };
			setLayout(thisLayout);
			addMouseListener(new MouseAdapter() {
				// Consume all events to prevent them from being handled below this glass pane
			});

			final GridBagLayout pMessageLayout = new GridBagLayout();
			pMessageLayout.rowWeights = new double[] { 0.1, 0.0 };
			pMessageLayout.rowHeights = new int[] { 0, 0 };
			pMessageLayout.columnWeights = new double[] { 0.1 };
			pMessageLayout.columnWidths = new int[] { 0 };
			pMessage = new JPanel(pMessageLayout) {
                @Override
                public Dimension getPreferredSize() {
                    // Falls back to the normal size while the text area does not yet exist.
                    if (taMessage != null) {
                        // The width is the single-line pixel width of the text clamped to the
                        // bounds: 400 px gives 270 and the text wraps, 80 px gives 150. The height
                        // comes from the normal layout.
                        int width = taMessage.getFontMetrics(taMessage.getFont()).stringWidth(
                            taMessage.getText());
                        if (width > MAX_WIDTH) {
                            width = MAX_WIDTH;
                        } else if (width < MIN_WIDTH) {
                            width = MIN_WIDTH;
                        }
                        return new Dimension(width, super.getPreferredSize().height);
                    }
					return super.getPreferredSize();
                }

			};
			pMessage.setBackground(Color.WHITE);
			pMessage.setBorder(BorderFactory.createLineBorder(SystemColor.windowBorder, 1));
			// NONE fill keeps the box at its preferred size instead of stretching it over the
			// pane.
			add(pMessage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
			{
				taMessage = new JTextArea();
				pMessage.add(taMessage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
				taMessage.setBackground(Color.WHITE);
				taMessage.setEditable(false);
				taMessage.setLineWrap(true);
				taMessage.setWrapStyleWord(true);
				setMessage(message);
			}
			{
				btnCancel = new JButton();
				pMessage.add(btnCancel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
						GridBagConstraints.NONE, new Insets(0, 10, 10, 10), 0, 0));
				btnCancel.setText(Messages.getString("GlassPane.cancel.button"));
				btnCancel.setActionCommand(ACTION_COMMAND_CANCEL);
				btnCancel.addActionListener(cancelListener);
				btnCancel.setOpaque(false);
			}
		} catch (final Exception e) {
			LOGGER.error(e.getLocalizedMessage());
		}
	}

	@Override
	protected void paintComponent(final Graphics g) {
		super.paintComponent(g);
		// The alpha comes from opacity; for example, 0.1 gives a faint darkening over the full
		// pane on every paint.
		g.setColor(new Color(0f, 0f, 0f, opacity));
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public void setMessage(final String message) {
		taMessage.setText(message);
	}

	public void setCancelMessage(String pMsg) {
		btnCancel.setText(pMsg);
	}

	/**
	 * Walks up the parent chain. A JDialog or JFrame gets this pane as its glass pane; a
	 * GlassWrapperPanel stops the walk and is left unchanged. The component where the walk stopped
	 * is stored, or null if the chain ends without a match.
	 */
	public void setOwner(Component owner) {
		while (owner != null) {
			if (owner instanceof JDialog) {
				((JDialog) owner).setGlassPane(this);
				break;
			} else if (owner instanceof JFrame) {
				((JFrame) owner).setGlassPane(this);
				break;
			} else if (owner instanceof GlassWrapperPanel) {
				// No need to check owner's parent
				break;
			}
			owner = owner.getParent();
		}
		this.owner = owner;
	}
}
