package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/** The binding of a SwipeView's top layout: a row of the user's filters with its check and edit icons. */
public abstract class SwipedLayoutBinding extends ViewDataBinding {
    public final AppCompatImageView checkView;
    public final AppCompatImageView editIcon;
    public MediaDetails data;
    public Boolean isView;

    protected SwipedLayoutBinding(Object bindingComponent, View root, AppCompatImageView checkView, AppCompatImageView editIcon) {
        super(bindingComponent, root, 0);
        this.checkView = checkView;
        this.editIcon = editIcon;
    }
}
