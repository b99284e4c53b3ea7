/*
 * Checks the presentation-model helpers, each wrapped around a ValueHolder or list model and
 * driven through its getter and setter. The selection model's history, the boolean and rate
 * converters, the read-only wrapper and listener removal are each checked by writing to one side
 * and reading the other. Recorder counts the change events that a model forwards.
 */
package solrafen.frameworks.ui.presentationmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import solrafen.frameworks.ui.unit.RateUnitE;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;

import org.junit.Test;

public class PresentationModelTest {

    /**
     * Stores the new value of every event it receives, in arrival order, so tests can count the
     * events.
     */
    static class Recorder implements PropertyChangeListener {
        final List<Object> values = new ArrayList<Object>();

        public void propertyChange(PropertyChangeEvent evt) {
            values.add(evt.getNewValue());
        }
    }

    @Test
    public void listSelectionNeverEmptyAndTogglesBack() {
        DefaultListModel<String> list = new DefaultListModel<String>();
        list.addElement("a");
        list.addElement("b");
        list.addElement("c");
        AsListSelectionModel selection = new AsListSelectionModel(list);
        selection.setSelectionInterval(0, 0);
        selection.setSelectionInterval(2, 2);
        // Before the switch to index 2, index 0 was selected, so 0 becomes the last selected
        // index.
        assertEquals(0, selection.getLastSelectedIndex());
        // Each call toggles back and forth: 2 to 0, then 0 to 2.
        selection.selectLastSelected();
        assertEquals(0, selection.getMinSelectionIndex());
        selection.selectLastSelected();
        assertEquals(2, selection.getMinSelectionIndex());
        // Clearing leaves index 2 selected, so the selection never becomes empty.
        selection.clearSelection();
        assertEquals(2, selection.getMinSelectionIndex());
        // the brief empty selection is not part of the history
        selection.selectLastSelected();
        assertEquals(0, selection.getMinSelectionIndex());
    }

    @Test
    public void booleanConverters() {
        ValueHolder mode = new ValueHolder("on");
        // "on" reads as TRUE and writing FALSE stores "off". Any other subject value, such as
        // "other", reads as FALSE.
        ObjectToBooleanConverter isOn = new ObjectToBooleanConverter(mode, "on", "off");
        assertEquals(Boolean.TRUE, isOn.getValue());
        isOn.setValue(Boolean.FALSE);
        assertEquals("off", mode.getValue());
        mode.setValue("other");
        assertEquals(Boolean.FALSE, isOn.getValue());

        ValueHolder text = new ValueHolder("YES");
        // "YES" reads as TRUE against "yes", so the text comparison ignores case. Writes always
        // store the exact "yes" or "no".
        StringToBooleanConverter yes = new StringToBooleanConverter(text, "yes", "no");
        assertEquals(Boolean.TRUE, yes.getValue());
        yes.setValue(Boolean.FALSE);
        assertEquals("no", text.getValue());
        yes.setValue(Boolean.TRUE);
        assertEquals("yes", text.getValue());

        try {
            isOn.setValue("on");
            fail();
        } catch (ClassCastException e) {
            // only Booleans are written
        }
        try {
            new StringToBooleanConverter(text, "x", "x");
            fail();
        } catch (IllegalArgumentException e) {
            // the texts must differ
        }
        try {
            new ObjectToBooleanConverter(mode, null, "off");
            fail();
        } catch (NullPointerException e) {
            // both values are needed
        }
        try {
            text.setValue(Integer.valueOf(1));
            fail();
        } catch (ClassCastException e) {
            // the subject holds strings only
        }
    }

    @Test
    public void readOnlyModelDropsWritesAndForwardsChanges() {
        ValueHolder holder = new ValueHolder("a");
        ValueModel readOnly = new ReadOnlyValueModel(holder);
        Recorder recorder = new Recorder();
        readOnly.addValueChangeListener(recorder);
        // The write is dropped: the holder keeps "a" and no event is sent.
        readOnly.setValue("b");
        assertEquals("a", readOnly.getValue());
        holder.setValue("c");
        assertEquals("c", readOnly.getValue());
        // Only the holder's own change to "c" reached the listener.
        assertEquals(1, recorder.values.size());
    }

    @Test
    public void rateAdapterFollowsTheUnit() {
        ValueHolder kbps = new ValueHolder(Long.valueOf(2500));
        ValueHolder unit = new ValueHolder(RateUnitE.MBPS);
        // The holder stores kilobits per second and the adapter shows them in the unit held by the
        // unit model.
        RateAdapter rate = new RateAdapter(kbps, RateUnitE.KBPS, unit);
        // 2500 KBPS shown in MBPS is 2.5. Changing the unit alone changes what is read, to 2500.0.
        assertEquals(2.5, (Double) rate.getValue(), 1e-9);
        unit.setValue(RateUnitE.KBPS);
        assertEquals(2500.0, (Double) rate.getValue(), 1e-9);
        unit.setValue(RateUnitE.GBPS);
        // An Integer 2 in GBPS is converted to 2,000,000 and stored as a Long in the KBPS holder.
        // Read back, it is 2.0.
        rate.setValue(Integer.valueOf(2));
        assertEquals(Long.valueOf(2000000), kbps.getValue());
        assertEquals(2.0, (Double) rate.getValue(), 1e-9);
    }

    /**
     * A bound property that fires "name" changes through the Model base class.
     */
    public static class Bean extends Model {
        private String name;

        public void setName(String pName) {
            String old = name;
            name = pName;
            firePropertyChange("name", old, pName);
        }
    }

    @Test
    public void removeListenersSilencesTheBean() {
        Bean bean = new Bean();
        Recorder recorder = new Recorder();
        bean.addPropertyChangeListener(recorder);
        bean.setName("a");
        ModelUtils.removeListeners(bean);
        bean.setName("b");
        // Only the change made before removeListeners was recorded, and the bean has no listeners
        // left.
        assertEquals(1, recorder.values.size());
        assertEquals(0, bean.getPropertyChangeListeners().length);
    }
}
