/*
 * The contract for the object graph that fills RecentFragment's injected fields. HiltFragment
 * calls it on the fragment's first attach.
 */
package app.calllog;

public interface FragmentInjector {
    void inject(RecentFragment fragment);
}
