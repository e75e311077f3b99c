/*
 * Loads a fixed list of color ints from a resource array and picks readable text colors for a
 * theme color. The constructor reads every array entry and then precomputes the luminance of the
 * three dark text colors. theme() wraps the tools_theme color in a Theme whose providers compare
 * each precomputed value with the theme's own luminance to choose between a normal and a dark text
 * resource. luminance is the shared helper that both steps rely on.
 */
package theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import java.util.ArrayList;

import jh.a_2;

import kh.j_2;
import kh.k_2;

import util.ResourceCompat;

import zg.d_2;

public final class ColorPalette {
   public final Context context;
   public final ArrayList<Integer> colors;
   public final int contrastThreshold;
   public final double primaryTextLuminance;
   public final double secondaryTextLuminance;
   public final double tertiaryTextLuminance;

   public ColorPalette(Context context) {
      j_2.f(context, "context");
      this.context = context;
      // The TypedArray must be recycled on every exit path, which is why the error branch recycles
      // it before throwing.
      TypedArray array = context.getResources().obtainTypedArray(R.array.random_colors);
      ph.a_2 range = p7.a_2.H(0, array.length());
      ArrayList<Integer> list = new ArrayList<>(ah.j_2.M(range, 10));
      ph.b_2 iterator = range.iterator();

      while(iterator.e) {
         int index = iterator.a();
         int color;
         // Any index without a value aborts construction with IllegalArgumentException; 0 is only
         // the getColor fallback and cannot appear because hasValue was checked first.
         if (array.hasValue(index)) {
            color = array.getColor(index, 0);
         } else {
            array.recycle();
            throw new IllegalArgumentException("Attribute not defined in set.");
         }

         list.add(color);
      }
      array.recycle();

      this.colors = list;
      // Minimum ratio of dark-text luminance to theme luminance for the dark text variant to be
      // kept; below it the Theme providers choose the normal variant.
      this.contrastThreshold = 2;
      this.primaryTextLuminance = luminance(ResourceCompat.getColor(this.context, R.color.textPrimaryDark));
      this.secondaryTextLuminance = luminance(ResourceCompat.getColor(this.context, R.color.textSecondaryDark));
      this.tertiaryTextLuminance = luminance(ResourceCompat.getColor(this.context, R.color.textTertiaryDark));
   }

   // Relative luminance of the color plus 0.05, so two values divide into a contrast ratio.
   public static double luminance(int color) {
      int[] components = new int[]{Color.red(color), Color.green(color), Color.blue(color)};
      ArrayList<Double> linear = new ArrayList<>(3);

      for(int index = 0; index < 3; ++index) {
         double component = components[index] / 255.0;
         Double value;
         // Piecewise sRGB linearization of the 0..1 channel value: white gives 1 per channel and
         // so 1.0 + 0.05 = 1.05, black gives 0.05, and white over black is 21.
         if (component < 0.03928) {
            value = Double.valueOf(component / 12.92);
         } else {
            value = Double.valueOf(Math.pow((component + 0.055) / 1.055, 2.4));
         }

         linear.add(value);
      }

      // The weights 0.2126, 0.7152 and 0.0722 sum to 1, so the result always lies between 0.05 and
      // 1.05.
      return linear.get(0).doubleValue() * 0.2126 + linear.get(1).doubleValue() * 0.7152 + linear.get(2).doubleValue() * 0.0722 + 0.05;
   }

   public final Theme theme() {
      int color = ResourceCompat.getColor(this.context, R.color.tools_theme);
      return new Theme(color, this);
   }

   public static final class Theme {
      public final zg.j_2 primaryTextColor$delegate;
      public final zg.j_2 secondaryTextColor$delegate;
      public final zg.j_2 tertiaryTextColor$delegate;
      public final int theme;
      public final ColorPalette colors;

      public Theme(int theme, ColorPalette colors) {
         j_2.f(colors, "colors");
         this.theme = theme;
         this.colors = colors;

         final class DarkenedColorProvider extends k_2 implements a_2 {
            @Override
            public final Object invoke() {
               Theme current = Theme.this;
               float[] hsv = new float[3];
               Color.colorToHSV(current.theme, hsv);
               // Keeps hue and saturation, forces brightness to 0.75, and uses alpha 85 of 255,
               // about one third opacity.
               hsv[2] = 0.75F;
               return Color.HSVToColor(85, hsv);
            }

            public DarkenedColorProvider() {
               super(0);
            }
         }
         // The darkened color is created lazily but not kept.
         d_2.b(new DarkenedColorProvider());

         final class PrimaryTextColorProvider extends k_2 implements a_2 {
            @Override
            public final Object invoke() {
               Theme current = Theme.this;
               ColorPalette palette = current.colors;
               double luminance = ColorPalette.luminance(current.theme);
               // The ratio is dark-text luminance over theme luminance: if textPrimaryDark
               // measured 1.05 and the theme were black at 0.05, 21 >= 2 keeps textPrimaryDark; a
               // theme brighter than the text gives a ratio under 1 and selects textPrimary.
               int colorRes = palette.primaryTextLuminance / luminance < palette.contrastThreshold
                       ? R.color.textPrimary
                       : R.color.textPrimaryDark;
               return ResourceCompat.getColor(palette.context, colorRes);
            }

            public PrimaryTextColorProvider() {
               super(0);
            }
         }
         this.primaryTextColor$delegate = d_2.b(new PrimaryTextColorProvider());

         final class SecondaryTextColorProvider extends k_2 implements a_2 {
            @Override
            public final Object invoke() {
               Theme current = Theme.this;
               ColorPalette palette = current.colors;
               double luminance = ColorPalette.luminance(current.theme);
               // Same rule as the primary provider, using the secondary dark-text luminance
               // computed in ColorPalette's constructor.
               int colorRes = palette.secondaryTextLuminance / luminance < palette.contrastThreshold
                       ? R.color.textSecondary
                       : R.color.textSecondaryDark;
               return ResourceCompat.getColor(palette.context, colorRes);
            }

            public SecondaryTextColorProvider() {
               super(0);
            }
         }
         this.secondaryTextColor$delegate = d_2.b(new SecondaryTextColorProvider());

         final class TertiaryTextColorProvider extends k_2 implements a_2 {
            @Override
            public final Object invoke() {
               Theme current = Theme.this;
               ColorPalette palette = current.colors;
               double luminance = ColorPalette.luminance(current.theme);
               // Same rule for the tertiary pair; each provider recomputes the theme luminance
               // itself instead of sharing one value.
               int colorRes = palette.tertiaryTextLuminance / luminance < palette.contrastThreshold
                       ? R.color.textTertiary
                       : R.color.textTertiaryDark;
               return ResourceCompat.getColor(palette.context, colorRes);
            }

            public TertiaryTextColorProvider() {
               super(0);
            }
         }
         this.tertiaryTextColor$delegate = d_2.b(new TertiaryTextColorProvider());
      }

      public boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Theme)) {
            return false;
         } else {
            return this.theme == ((Theme)other).theme && j_2.a(this.colors, ((Theme)other).colors);
         }
      }

      public int hashCode() {
         // ColorPalette does not override hashCode, so this mixes the theme color with the
         // palette's identity hash, and Themes over different palettes usually hash apart even
         // when the color is the same.
         int result = Integer.hashCode(this.theme) * 31;
         return this.colors.hashCode() + result;
      }

      public String toString() {
         return "Theme(theme=" + this.theme + ", colors=" + this.colors + ")";
      }
   }
}
