/*
 * Injection hook that HiltFavoritesFragment calls on its object graph to fill a FavoritesFragment.
 */
package app.favorites;

public interface FragmentInjector {
   void inject(FavoritesFragment fragment);
}
