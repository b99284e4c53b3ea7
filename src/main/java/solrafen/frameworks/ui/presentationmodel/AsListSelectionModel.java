package solrafen.frameworks.ui.presentationmodel;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Tracks the current and previous single-item selection, and reselects an item whenever a
 * non-empty list loses its selection.
 */
public class AsListSelectionModel extends DefaultListSelectionModel{
  private class MyListSelectionListener implements ListSelectionListener{
    public void valueChanged(ListSelectionEvent pE){
      // Intermediate drag events are ignored; only the final state is recorded.
      if(pE.getValueIsAdjusting()){
        return;
      }
      int  index=getMinSelectionIndex();

      // Only a single selected index is recorded, and reselecting the same index does not change
      // the history. An empty selection that is replaced below is not recorded.
      if(index==getMaxSelectionIndex() && index!=mSelectedIndex && (index!=-1 || mListModel.getSize()==0)){
        mLastSelectedIndex=mSelectedIndex;
        mSelectedIndex=index;
      }
      // never leave a non-empty list without a selection
      if(index==-1 && mListModel.getSize()>0){
        int newIndex=getAnchorSelectionIndex();

        if(newIndex==-1){
          newIndex=0;
        }
        // This fires another event, which passes through this listener again and records the new
        // index.
        setSelectionInterval(newIndex, newIndex);
      }
    }


  }
  private static final long  serialVersionUID=2936019552782016001L;
  private int mLastSelectedIndex=-1;

  private ListModel mListModel;

  private int mSelectedIndex=-1;

  /**
   * Creates a new AsListSelectionModel object.
   *
   * @param  pListModel
   */
  public AsListSelectionModel(ListModel pListModel){
    mListModel=pListModel;
    addListSelectionListener(new MyListSelectionListener());
  }

  /**
   * Returns the mLastSelectedIndex.
   * @return int
   */
  public int getLastSelectedIndex(){
    return mLastSelectedIndex;
  }

  /**
   * Returns the mSelectedIndex.
   * @return int
   */
  public int getSelectedIndex(){
    return mSelectedIndex;
  }

  /**
   * Toggles the selection back to the previously selected index.
   */
  public void selectLastSelected(){
    int  selected=getMinSelectionIndex();

    // The listener swaps the two indices on the resulting event, so a second call returns to the
    // original item.
    if(selected==mSelectedIndex){
      setSelectionInterval(mLastSelectedIndex, mLastSelectedIndex);
    }
    else{
      setSelectionInterval(mSelectedIndex, mSelectedIndex);
    }
  }
}
