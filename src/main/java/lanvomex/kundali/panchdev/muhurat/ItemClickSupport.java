/*
 * Adds item click and long-click callbacks to a RecyclerView. attachTo keeps one instance per
 * RecyclerView by storing it in the view's tag and returning it on later calls. The instance
 * listens for child views being attached and gives each new row the shared click and long-click
 * handlers. Those handlers look up the row's adapter position and pass it to whichever listener
 * the caller set through the chained setters.
 */
package lanvomex.kundali.panchdev.muhurat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickSupport {

    /**
     * The RecyclerView this instance is tagged onto. Every row callback reports it as the parent
     * and uses it to map a row view back to its ViewHolder.
     */
    private final RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    /**
     * One handler object of each kind is shared by every row, so attaching a row only assigns
     * references.
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new ChildAttachListener();
    private View.OnClickListener clickListener = new ClickListener();
    private View.OnLongClickListener longClickListener = new LongClickListener();

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag is set before the attach listener is added, so a second attachTo call finds this
        // instance and does not register a duplicate attach listener.
        this.recyclerView.setTag(R.id.item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    public static ItemClickSupport attachTo(RecyclerView recyclerView) {
        // The cast expects only ItemClickSupport under this tag id. A null tag means this
        // RecyclerView has not been wrapped yet.
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(recyclerView);
        }

        return support;
    }

    /**
     * The position comes from getAdapterPosition, which can be RecyclerView.NO_POSITION (-1) when
     * the row's adapter data is changing; it is passed through unchecked.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, int position, View view);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, int position, View view);
    }


    /**
     * Returns this so both setters can be chained after attachTo. Passing null stops delivery,
     * because the shared handlers check the field on every click.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
        return this;
    }

    /**
     * A child view gets the click handlers only if a listener is already set when onChildViewAttachedToWindow(View) runs for
     * it. Setting a listener later does not reach views that already ran through here.
     */
    class ChildAttachListener implements RecyclerView.OnChildAttachStateChangeListener {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (itemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    }

    class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The position is looked up at click time, not when the row was attached, so it
                // follows the row's current adapter position.
                itemClickListener.onItemClick(recyclerView, recyclerView.getChildViewHolder(view).getAdapterPosition(), view);
            }
        }
    }

    class LongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            if (itemLongClickListener != null) {
                // The listener's return value decides whether the long press is consumed. Without
                // a listener, false lets the view go on with its default handling.
                return itemLongClickListener.onItemLongClick(recyclerView, recyclerView.getChildViewHolder(view).getAdapterPosition(), view);
            }
            return false;
        }
    }
}
