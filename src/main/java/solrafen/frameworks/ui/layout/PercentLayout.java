/*
 * Lays out a container's children one after another along one axis, sizing each along that axis
 * from a double stored per component in comptable. That double is a fraction of the free space, a
 * pixel count, the rest of the space, or the preferred size. The add and set methods store the
 * doubles, and layoutContainer reads them in child order. The cross axis either stretches to the
 * container or keeps the preferred size, and children can be packed from either end.
 */
package solrafen.frameworks.ui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Hashtable;

/**
 * The percent layout class is a component layout manager.
 * When using PercentLayout, you can specify the percentage of space a component
 * should occupy in the display area. You can also specify a component to take
 * up the remaining space after other components are laid out. The PercentLayout
 * can be horizontal or vertical
 */
public class PercentLayout implements LayoutManager2{
  public static final int HORIZONTAL=0;
  public static final int VERTICAL=1;
  public static final int NONE=0;
  public static final int BOTH=1;
  /**
   * TOP equals RIGHT and BOTTOM equals LEFT, so one align field serves both directions: 1 packs
   * from the top or right, and 0 packs from the bottom or left.
   */
  public static final int LEFT=0;
  public static final int RIGHT=1;
  public static final int TOP=1;
  public static final int BOTTOM=0;
  private int direction;
  private int align;
  private int fill;
  private final Hashtable<Component, Object> comptable;
  private int hgap=0, vgap=0;

  //J-
  public PercentLayout(){
    this(HORIZONTAL, LEFT, 0, BOTH);
  }


  public PercentLayout(int direction){
    // TOP has the same value as RIGHT, so this form aligns a horizontal layout right and a vertical
    // one top.
    this(direction, TOP, 0, BOTH);
  }


  public PercentLayout(int direction, int align){
    this(direction, align, 0, BOTH);
  }


  public PercentLayout(int direction, int align, int gap){
    this(direction, align, gap, BOTH);
  }


  public PercentLayout(int direction, int align, int gap, int fill){
    if(direction!=HORIZONTAL && direction!=VERTICAL){
      throw new IllegalArgumentException("Illegal value for direction :"+direction);
    }
    this.direction=direction;
    if(direction==HORIZONTAL){
      hgap=gap;
    }
    else{
      vgap=gap;
    }
    comptable=new Hashtable<Component, Object>();
    if(fill!=NONE && fill!=BOTH){
      throw new IllegalArgumentException("Illegal value for fill :"+fill);
    }
    this.fill=fill;
    if(align!=LEFT && align!=RIGHT){
      throw new IllegalArgumentException("Illegal value for alignment :"+align);
    }
    this.align=align;
  }


  public void addLayoutComponent(Component comp,double constraints){
    comptable.put(comp, new Double(constraints));
  }


  /**
   * Turns each constraint into a double that layoutContainer decodes: -1 for "*", -2 for "",
   * values up to 1 as fractions of the free space, and larger values as pixels.
   */
  public void addLayoutComponent(Component comp,Object constraints){
    if(constraints instanceof Number){
      comptable.put(comp, new Double(((Number) constraints).doubleValue()));
    }
    else if(constraints instanceof String){
      String c=(String)constraints;
      if(c.equals("*")){
        comptable.put(comp, new Double(-1.0));
      }
      else if(c.equals("")){
        comptable.put(comp, new Double(-2.0));
      }
      else{
        if(c.endsWith("%")){
          // For example, "50%" becomes 0.5, while "150%" gives 1.5 and is rejected; a non-numeric
          // prefix makes Double.valueOf throw NumberFormatException.
          double value=(Double.valueOf(c.substring(0, c.length()-1)) / 100.0);

          if(value >1.0 || value<0.0){
            throw new IllegalArgumentException("percent value must be >= 0 and <= 100");
          }
          comptable.put(comp, new Double(value));
        }
        else{
          double value=Double.valueOf(c);
          // layoutContainer would read a pixel count of 1 or less as a fraction, so it is refused
          // here; "120" is stored as 120.0.
          if(value <=1.0){
            throw new IllegalArgumentException("constraints in pixels must be greater than 1");
          }
          comptable.put(comp, new Double(value));
        }
      }
    }
    else{
      throw new IllegalArgumentException("constraints must be a number");
    }
  }


  public void setConstraints(Component c,double constraints){
    comptable.put(c, new Double(constraints));
  }


  public double getConstraints(Component c){
    // Unboxing throws NullPointerException for a component with no stored constraint.
    return (Double)comptable.get(c);
  }


  public float getLayoutAlignmentX(Container target){
    return 0.5f;
  }


  public float getLayoutAlignmentY(Container target){
    return 0.5f;
  }


  public void invalidateLayout(Container target){}


  public void addLayoutComponent(String name,Component comp){}


  public void removeLayoutComponent(Component comp){
    comptable.remove(comp);
  }


  /**
   * Only the cross axis comes from the children's preferred sizes, with a floor of 10; the main
   * axis is always 10 plus insets, so horizontal children 20 and 30 high with no insets give 10 by
   * 30.
   */
  public Dimension preferredLayoutSize(Container parent){
    Component[] components=parent.getComponents();
    Insets insets=parent.getInsets();
    int width=10, height=10, c=components.length;

    for(int i=0;i<c;i++){
      if(direction==HORIZONTAL){
        height=Math.max(height, components[i].getPreferredSize().height);
      }
      else{
        width=Math.max(width, components[i].getPreferredSize().width);
      }
    }
    return new Dimension(width+insets.right+insets.left, height+insets.top+insets.bottom);
  }


  public Dimension minimumLayoutSize(Container parent){
    return preferredLayoutSize(parent);
  }


  public Dimension maximumLayoutSize(Container parent){
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }


  public void layoutContainer(Container parent){
    Insets insets=parent.getInsets();
    Dimension d=parent.getSize();
    int top=insets.top, bottom=d.height-insets.bottom;
    int left=insets.left, right=d.width-insets.right;
    Component[] components=parent.getComponents();
    // One gap more than the number of children is taken off; for example, width 400, no insets,
    // three children and hgap 5 give 400-15-5 = 380, so a 0.5 constraint yields 190 pixels.
    Dimension available=new Dimension(d.width-insets.left-insets.right-(components.length*hgap)-hgap, d.height-insets.top-insets.bottom-(components.length*vgap)-vgap);

    for(int i=0;i<components.length;i++){
      // Every child needs a stored constraint here, because a missing one fails on unboxing.
      double value=(Double)comptable.get(components[i]);
      Dimension compsize=components[i].getPreferredSize();
      if(direction==HORIZONTAL){
        if(value ==-1.0){
          // "*" takes everything from the current position to the right inset, so any children
          // after it start past that edge.
          compsize.width=right-left;
        }
        else if(value != -2.0){
          compsize.width=(value <=1.0)?(int)(available.width * value):(int)value;
        }
        if(fill==BOTH){
          // In horizontal mode vgap is 0, so this is the full height inside the insets.
          compsize.height=available.height;
        }
        if(align==LEFT){
          components[i].setBounds(left, top, compsize.width, compsize.height);
        }
        else{
          // Packs from the right edge in child order: with width 400, no insets, hgap 5, and
          // widths 100 then 50, x is 300 and then 400-105-50 = 245.
          components[i].setBounds((insets.left+right)-left-compsize.width, top, compsize.width, compsize.height);
        }
        left+=(compsize.width+hgap);
      }
      else{
        if(value ==-1.0){
          compsize.height=bottom-top;
        }
        else if(value != -2.0){
          compsize.height=(value <=1.0)?(int)(available.height * value):(int)value;
        }
        if(fill==BOTH){
          compsize.width=available.width;
        }
        if(align==TOP){
          components[i].setBounds(left, top, compsize.width, compsize.height);
        }
        else{
          // Mirrors the right-aligned case by stacking children upward from the bottom inset.
          components[i].setBounds(left, (insets.top+bottom)-top-compsize.height, compsize.width, compsize.height);
        }
        top+=(compsize.height+vgap);
      }
    }
  }
  //J+
}
