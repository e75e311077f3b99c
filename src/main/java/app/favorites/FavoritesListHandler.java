/*
 * Receives each list from the getFrequent LiveData that ObserveReadyState observes and posts an
 * UpdateFavoritesAction with it to the main thread, which fills row 2 of the fragment's list.
 */
package app.favorites;

import java.util.List;

import app.util.ResourceCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FavoritesListHandler extends Lambda implements Function1 {
    public final FavoritesFragment fragment;

    public FavoritesListHandler(FavoritesFragment favoritesFragment) {
        super(1);
        this.fragment = favoritesFragment;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        ResourceCompat.runOnMainThread(new UpdateFavoritesAction(fragment, list));
        return Unit.INSTANCE;
    }
}
