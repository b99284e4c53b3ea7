/*
 * Layers a transparent panel of icon labels, with no layout manager, over a content component.
 * When the model's result changes, or when the panel is laid out, the overlay is cleared and the
 * content tree is walked. Each visible JComponent whose message keys have messages gets a severity
 * icon, with those messages as its tooltip, pinned to its lower-left corner. The panel's size and
 * layout follow the content alone.
 */
package solrafen.frameworks.ui.validation;

import solrafen.frameworks.ui.res.MessagesUtils;

import com.jgoodies.validation.ValidationMessage;
import com.jgoodies.validation.ValidationResult;
import com.jgoodies.validation.ValidationResultModel;
import com.jgoodies.validation.view.ValidationComponentUtils;
import com.jgoodies.validation.view.ValidationResultViewFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows a content component and, over it, a severity icon at the lower left corner of each
 * component whose message keys (see {@link ValidationComponentUtils#getMessageKeys}) have
 * messages in the model's result. The icon's tooltip holds those messages. The icons follow the
 * model's "result" property.
 */
public class IconFeedbackPanel extends JLayeredPane
{
	private final ValidationResultModel mModel;
	private final JComponent mContent;
	/**
	 * With no layout manager, the labels keep the bounds set in addFeedbackComponent.
	 */
	private final JPanel mFeedbackLayer = new JPanel(null);

	public IconFeedbackPanel(ValidationResultModel pModel, JComponent pContent)
	{
		mModel = pModel;
		mContent = pContent;
		mFeedbackLayer.setOpaque(false);
		add(mContent, DEFAULT_LAYER);
		// PALETTE_LAYER is above DEFAULT_LAYER, so the icons are painted over the content.
		add(mFeedbackLayer, PALETTE_LAYER);
		mModel.addPropertyChangeListener("result", new PropertyChangeListener()
		{
			@Override
			public void propertyChange(PropertyChangeEvent pEvt)
			{
				updateFeedbackComponents();
			}
		});
	}

	@Override
	public Dimension getPreferredSize()
	{
		Dimension size = mContent.getPreferredSize();
		Insets insets = getInsets();
		return new Dimension(size.width + insets.left + insets.right, size.height + insets.top + insets.bottom);
	}

	@Override
	public void doLayout()
	{
		Insets insets = getInsets();
		mContent.setBounds(insets.left, insets.top, getWidth() - insets.left - insets.right,
			 getHeight() - insets.top - insets.bottom);
		// The content is laid out first so that the icons are placed on its final bounds.
		mContent.validate();
		// The overlay spans the whole panel, insets included, so its coordinates match the
		// panel's.
		mFeedbackLayer.setBounds(0, 0, getWidth(), getHeight());
		updateFeedbackComponents();
	}

	/**
	 * Removes the icons and adds one for each component that has messages in the current result.
	 */
	public void updateFeedbackComponents()
	{
		mFeedbackLayer.removeAll();
		addFeedbackComponents(mContent, mModel.getResult());
		mFeedbackLayer.repaint();
	}

	private void addFeedbackComponents(Container pContainer, ValidationResult pResult)
	{
		for (Component child : pContainer.getComponents())
		{
			// A hidden component, and everything inside it, gets no icon.
			if (!child.isVisible())
			{
				continue;
			}
			if (child instanceof JComponent)
			{
				Object[] keys = ValidationComponentUtils.getMessageKeys((JComponent) child);
				if (keys != null)
				{
					ValidationResult subResult = pResult.subResult(keys);
					if (subResult.hasMessages())
					{
						addFeedbackComponent(child, subResult);
					}
				}
			}
			// Recurses whether or not the child got an icon, so both a container with keys and its
			// children can show one; the full result is passed down, not the sub-result.
			if (child instanceof Container)
			{
				addFeedbackComponents((Container) child, pResult);
			}
		}
	}

	private void addFeedbackComponent(Component pComponent, ValidationResult pResult)
	{
		Icon icon = ValidationResultViewFactory.getSmallIcon(pResult.getSeverity());
		JLabel label = new JLabel(icon);
		List<String> messages = new ArrayList<String>();
		for (ValidationMessage message : pResult)
		{
			messages.add(message.formattedText());
		}
		label.setToolTipText(MessagesUtils.getMessage(messages));
		// Converts the child's bottom-left corner from its parent's coordinates to the overlay's.
		// The label's bottom edge is then set on that corner: a corner at y = 60 with a 16-pixel
		// icon puts the label's top at 44.
		Point corner = SwingUtilities.convertPoint(pComponent.getParent(), pComponent.getX(),
			 pComponent.getY() + pComponent.getHeight(), mFeedbackLayer);
		label.setBounds(corner.x, corner.y - icon.getIconHeight(), icon.getIconWidth(), icon.getIconHeight());
		mFeedbackLayer.add(label);
	}
}
