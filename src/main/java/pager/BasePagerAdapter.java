/*
 * Abstract base for a page adapter. Subclasses supply the page count, create and remove page
 * objects, match views to page objects, and save and restore state; the remaining hooks default to
 * no-ops. No method here touches the public observable and observer fields, so registration and
 * notification are left to subclasses or callers.
 */
package pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasePagerAdapter {

    /**
     *获取数据集的条数
     */
    public abstract int getCount();

    /**
     * 创建指定位置的页面对象
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     *移除View
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * 判断View是否与给定的对象对应
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * 获取指定页面的标题
     */
    public CharSequence getPageTitle(int position) {
        // null for every position unless a subclass overrides it.
        return null;
    }

    /**
     * 获取页面位置，默认返回 -1
     */
    public int getItemPosition() {
        // Returns -1 for any page; the method takes no argument identifying which page is asked
        // about.
        return -1;
    }

    /**
     * 页面更新开始，默认为空实现
     */
    public void startUpdate() {
    }

    /**
     * 设置主页面，默认为空实现
     */
    public void setPrimaryItem(Object object) {
    }

    /**
     * 页面更新结束，默认为空实现
     */
    public void finishUpdate(ViewGroup container) {
    }

    /**
     * 获取ViewPager视图的状态
     */
    public abstract Parcelable saveState();

    /**
     * 用于恢复ViewPager视图
     */
    public abstract void restoreState(Parcelable state, ClassLoader loader);

    /**
     * 数据集可观察对象
     */
    public final DataSetObservable observable = new DataSetObservable();

    /**
     * 数据观察者
     */
    public DataSetObserver observer;

}
