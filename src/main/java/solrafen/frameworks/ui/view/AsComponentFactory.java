package solrafen.frameworks.ui.view;

import solrafen.frameworks.util.Nullable;

import com.google.common.base.Preconditions;
import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.ComponentValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.common.format.EmptyNumberFormat;
import com.jgoodies.forms.factories.DefaultComponentFactory;

import java.awt.Color;
import java.awt.Component;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.text.NumberFormatter;

/**
 * A factory that creates and configures various components, as needed within the framework.
 */
public class AsComponentFactory
{
	/**
	 * Looks and feels may define the label colour under this prefix plus ".foreground".
	 */
	public static final String CONTROL_LABEL_KEY = "AsControlLabel"; //$NON-NLS-1$

	
	/**
	 * This instance serves only the label methods; the field factories are static.
	 */
	private static final AsComponentFactory INSTANCE = new AsComponentFactory();

	public static AsComponentFactory getInstance()
	{
		return INSTANCE;
	}

	public JLabel createComponentLabel(String pTextWithMnemonic)
	{
		return createComponentLabel(pTextWithMnemonic, null, null);
	}

	public JLabel createComponentLabel(String pTextWithMnemonic, Component pComponent)
	{
		return createComponentLabel(pTextWithMnemonic, pComponent, null);
	}

	public JLabel createComponentLabel(String pTextWithMnemonic, @Nullable Component pComponent, @Nullable ComponentValueModel pValueModel)
	{
		Preconditions.checkNotNull(pTextWithMnemonic);
		final JLabel label = DefaultComponentFactory.getInstance().createLabel(pTextWithMnemonic);
		// The colour is applied only when the look and feel defines the key. Otherwise the label
		// keeps its default foreground.
		Color c = UIManager.getColor(CONTROL_LABEL_KEY + ".foreground");
		if (null != c)
		{
			label.setForeground(c);
		}
		if (null != pComponent)
		{
			label.setLabelFor(pComponent);
		}
		// A value model takes precedence over the component, so the label follows exactly one
		// source.
		if (null != pValueModel)
		{
			ViewUtils.connectViewState(pValueModel, label);
		}
		else if (null != pComponent)
		{
			ViewUtils.connectViewState(pComponent, label);
		}
		return label;
	}

	// Formatted Text Fields.

	/**
	 * Creates a non-null Double formatted text field with range values from 0.0 to
	 * Double.MAX_VALUE.
	 *
	 * @param pValueModel
	 *           the value model to store values in
	 * @return a text field with bounded Double values and formatter
	 */
	public static JFormattedTextField createDoubleField(ValueModel pValueModel)
	{
		// The range starts at 0.0, so negative input is rejected as invalid.
		return createNumberField(pValueModel, Double.class, Double.valueOf(0.0), Double.valueOf(Double.MAX_VALUE));
	}

	/**
	 * Creates a non-null Integer formatted text field with range values from 0 to
	 * Integer.MAX_VALUE.
	 *
	 * @param pValueModel the value model to store values in
	 * @return a text field with bounded Integer values and formatter
	 */
	public static JFormattedTextField createIntegerField(ValueModel pValueModel)
	{
		return createNumberField(pValueModel, Integer.class, Integer.valueOf(0), Integer.valueOf(Integer.MAX_VALUE));
	}

	/**
	 * Creates a non-null number formatted text field for Integer, Float, or Double
	 * values with the specified range of values. Commits valid edits immediately.
	 *
	 * @param pValueModel the value model to store values in
	 * @param pValueClass the expected value type; either Float, Double, or Integer
	 * @param pMinimum the minimum permitted value
	 * @param pMaximum the maximum permitted value
	 * @return a text field with bounded number values and formatter
	 */
	public static JFormattedTextField createNumberField(
		 ValueModel pValueModel, Class<?> pValueClass, Comparable<?> pMinimum, Comparable<?> pMaximum)
	{
		NumberFormat format;
		if (pValueClass == Integer.class)
		{
			// The integer format parses only up to a decimal separator. "1.5" therefore leaves
			// ".5" unconsumed and is rejected by the whole-text check.
			format = NumberFormat.getIntegerInstance();
		}
		else if (pValueClass == Float.class || pValueClass == Double.class)
		{
			format = DecimalFormat.getInstance();
			// This limits only the display. Parsing keeps every digit, but a stored 3.14 is shown
			// as "3.1".
			format.setMaximumFractionDigits(1);
		}
		else
		{
			format = NumberFormat.getInstance();
		}
		// With grouping off, 12345 shows as "12345". Typed grouping separators stop the parse, so
		// "1,234" is rejected.
		format.setGroupingUsed(false);
		return createNumberField(pValueModel, format, pValueClass, pMinimum, pMaximum);
	}

	public static JFormattedTextField createNumberField(
		 ValueModel pValueModel, NumberFormat pFormat, Class<?> pValueClass, final Comparable<?> pMinimum, Comparable<?> pMaximum)
	{
		// These are assertions only. If the bounds have a class other than the value class, the
		// range check hits a ClassCastException, which is reported as a ParseException.
		assert(pValueClass == pMinimum.getClass());
		assert(pValueClass == pMaximum.getClass());
	
		@SuppressWarnings("serial")
		final NumberFormatter formatter = new NumberFormatter(new EmptyNumberFormat(pFormat, -1)) {

			// One position object is reused and reset on every parse, so a formatter instance is
			// not meant for parallel use.
			ParsePosition mParsePosition;

			// Narrows or widens the parsed Number to the value class. For example, a parsed Long
			// 42 becomes Integer 42. Other classes pass through unchanged.
			private Object convertValueToValueClass(Object value, Class<?> valueClass) {
				if ((valueClass == null) || !(value instanceof Number)) {
					return value;
				}
				Number numberValue = (Number) value;
				if (valueClass == Integer.class) {
					return numberValue.intValue();
				} else if (valueClass == Long.class) {
					return numberValue.longValue();
				} else if (valueClass == Float.class) {
					return numberValue.floatValue();
				} else if (valueClass == Double.class) {
					return numberValue.doubleValue();
				} else if (valueClass == Byte.class) {
					return numberValue.byteValue();
				} else if (valueClass == Short.class) {
					return numberValue.shortValue();
				} else {
					return value;
				}
			}

			// java.text.NumberFormat.parse(String, ParsePosition) is quite
			// lenient and allows trailing characters after valid decimal numbers,
			// so the whole text is required to be consumed here
			Object doStringToValue(String text, Format format) throws ParseException {
				if (format == null) {
					return text;
				}

				if (mParsePosition == null) {
					mParsePosition = new ParsePosition(0);
				} else {
					mParsePosition.setIndex(0);
				}
				Object value = format.parseObject(text, mParsePosition);
				// An index still at 0 means no character could be parsed.
				if (mParsePosition.getIndex() == 0) {
					throw new ParseException("Format.parseObject(String) failed",
						mParsePosition.getErrorIndex());
				}
				// The whole text must be consumed. For "12abc" parsing stops at index 2 of 5, and
				// the error offset reported is 3.
				if (text.length() == mParsePosition.getIndex()) {
					if (value != null) {
						// Convert the new value to this formatter's value class. A whole number that
						// the value class cannot hold is refused instead of wrapped.
						Object converted = convertValueToValueClass(value, getValueClass());
						if (!(value instanceof Number)
							|| ((Number) converted).longValue() == ((Number) value).longValue()) {
							return converted;
						}
					}
				}
				throw new ParseException("Invalid number value",
					mParsePosition.getIndex() + 1);
			}

			@SuppressWarnings({ "unchecked", "rawtypes" })
			boolean isInValidRange(Object value, boolean wantsCCE) {
				Comparable min = getMinimum();
				try {
					if (min != null && min.compareTo(value) > 0) {
						return false;
					}
				} catch (ClassCastException cce) {
					if (wantsCCE) {
						throw cce;
					}
					return false;
				}
				Comparable max = getMaximum();
				try {
					if (max != null && max.compareTo(value) < 0) {
						return false;
					}
				} catch (ClassCastException cce) {
					if (wantsCCE) {
						throw cce;
					}
					return false;
				}
				return true;
			}

			/**
			 * Parses the text and checks the result against the minimum and
			 * maximum of this formatter.
			 */
			@Override
			public Object stringToValue(String text) throws ParseException
			{
				Object value = null;
				try {
					value = doStringToValue(text, getFormat());
					if (value != null && getValueClass() != null &&
							!getValueClass().isInstance(value)) {
						// If conversion did not yield the value class, the string form of the
						// value is parsed again by the inherited parser.
						value = super.stringToValue(value.toString());
					}
					try {
						if(!isInValidRange(value, true)) {
							throw new ParseException("Value not within min/max range", 0);
						}
					} catch (ClassCastException cce) {
						// Mismatched types are surfaced as a parse failure, so the field treats
						// the edit as invalid.
						throw new ParseException("Class cast exception comparing values: " + cce, 0);
					}
				}
				catch (Exception ex)
				{
					// Only ParseException is declared, so any other failure is rethrown wrapped in
					// an unchecked exception.
					if (ex instanceof ParseException)
					{
						throw (ParseException) ex;
					}
					else
					{
						throw new RuntimeException(ex);
					}
				}
				return value;
			}

			@Override
			public String valueToString(Object pValue) throws ParseException
			{
				if (pValue == null)
				{
					// A null value shows as an empty field.
					return "";
				}
				Format f = this.getFormat();
				if (f == null)
				{
					return pValue.toString();
				}
				try
				{
					return f.format(pValue);
				}
				catch (Exception ex)
				{
					if (ex instanceof ParseException)
					{
						throw (ParseException) ex;
					}
					else
					{
						throw new RuntimeException(ex);
					}
				}
			}


			@Override
			public void install(JFormattedTextField pField)
			{
				// The old field, text length and caret are captured before super.install, which
				// replaces the text.
				JFormattedTextField oldField = this.getFormattedTextField();
				int oldLength = pField.getDocument().getLength();
				int oldPosition = pField.getCaretPosition();
				super.install(pField);
				// When reinstalled on the same field with unchanged text length,
				// put the caret back where it was.
				if ((oldField == pField) && (oldLength == pField.getDocument().getLength()))
				{
					pField.setCaretPosition(oldPosition);
				}
			}
		};
		
		formatter.setValueClass(pValueClass);
		formatter.setMinimum(pMinimum);
		formatter.setMaximum(pMaximum);
		// Every valid keystroke is committed to the value model, not only on focus loss or Enter.
		formatter.setCommitsOnValidEdit(true);

		return BasicComponentFactory.createFormattedTextField(pValueModel, formatter);
	}
}
