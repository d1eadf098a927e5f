package androidx.cardview;

public final class R {
  private R() {
  }

  public static final class attr {
    /** Resource identifier for cardBackgroundColor property. */
    @androidx.annotation.AttrRes
    public static final int cardBackgroundColor = 2130968741;
    /** Resource identifier for cardCornerRadius property. */
    @androidx.annotation.AttrRes
    public static final int cardCornerRadius = 2130968742;
    /** Resource identifier for cardElevation property. */
    @androidx.annotation.AttrRes
    public static final int cardElevation = 2130968743;
    /** Resource identifier for cardMaxElevation property. */
    @androidx.annotation.AttrRes
    public static final int cardMaxElevation = 2130968745;
    /** Resource identifier for cardPreventCornerOverlap property. */
    @androidx.annotation.AttrRes
    public static final int cardPreventCornerOverlap = 2130968746;
    /** Resource identifier for cardUseCompatPadding property. */
    @androidx.annotation.AttrRes
    public static final int cardUseCompatPadding = 2130968747;
    /** Resource identifier for cardViewStyle property. */
    @androidx.annotation.AttrRes
    public static final int cardViewStyle = 2130968748;
    /** Resource identifier for contentPadding property. */
    @androidx.annotation.AttrRes
    public static final int contentPadding = 2130968918;
    /** Resource identifier for contentPaddingBottom property. */
    @androidx.annotation.AttrRes
    public static final int contentPaddingBottom = 2130968919;
    /** Resource identifier for contentPaddingLeft property. */
    @androidx.annotation.AttrRes
    public static final int contentPaddingLeft = 2130968921;
    /** Resource identifier for contentPaddingRight property. */
    @androidx.annotation.AttrRes
    public static final int contentPaddingRight = 2130968922;
    /** Resource identifier for contentPaddingTop property. */
    @androidx.annotation.AttrRes
    public static final int contentPaddingTop = 2130968924;

    private attr() {
    }
  }

  public static final class color {
    /** Resource identifier for cardview_dark_background property. */
    @androidx.annotation.ColorRes
    public static final int cardview_dark_background = 2131099692;
    /** Resource identifier for cardview_light_background property. */
    @androidx.annotation.ColorRes
    public static final int cardview_light_background = 2131099693;
    /** Resource identifier for cardview_shadow_end_color property. */
    @androidx.annotation.ColorRes
    public static final int cardview_shadow_end_color = 2131099694;
    /** Resource identifier for cardview_shadow_start_color property. */
    @androidx.annotation.ColorRes
    public static final int cardview_shadow_start_color = 2131099695;

    private color() {
    }
  }

  public static final class dimen {
    /** Resource identifier for cardview_compat_inset_shadow property. */
    @androidx.annotation.DimenRes
    public static final int cardview_compat_inset_shadow = 2131165928;
    /** Resource identifier for cardview_default_elevation property. */
    @androidx.annotation.DimenRes
    public static final int cardview_default_elevation = 2131165929;
    /** Resource identifier for cardview_default_radius property. */
    @androidx.annotation.DimenRes
    public static final int cardview_default_radius = 2131165930;

    private dimen() {
    }
  }

  public static final class style {
    /** Resource identifier for Base_CardView property. */
    @androidx.annotation.StyleRes
    public static final int Base_CardView = 2131951638;
    /** Resource identifier for CardView property. */
    @androidx.annotation.StyleRes
    public static final int CardView = 2131951912;
    /** Resource identifier for CardView_Dark property. */
    @androidx.annotation.StyleRes
    public static final int CardView_Dark = 2131951913;
    /** Resource identifier for CardView_Light property. */
    @androidx.annotation.StyleRes
    public static final int CardView_Light = 2131951914;

    private style() {
    }
  }

  public static final class styleable {
    public static final int[] CardView = {
      android.R.attr.minWidth, android.R.attr.minHeight, 2130968741, 2130968742, 2130968743, 2130968745, 2130968746, 2130968747, 2130968918, 2130968919,
      2130968921, 2130968922, 2130968924
    };

    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getColor},
      {@link android.content.res.TypedArray#getColorStateList} or
      {@link android.content.res.TypedArray#getInt(int, int)}.
      @attr name androidx.cardview:cardBackgroundColor
    */
    public static final int CardView_cardBackgroundColor = 2;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getDimension},
      {@link android.content.res.TypedArray#getDimensionPixelOffset} or
      {@link android.content.res.TypedArray#getDimensionPixelSize(int, int)}.
      @attr name androidx.cardview:cardCornerRadius
    */
    public static final int CardView_cardCornerRadius = 3;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getDimension},
      {@link android.content.res.TypedArray#getDimensionPixelOffset} or
      {@link android.content.res.TypedArray#getDimensionPixelSize(int, int)}.
      @attr name androidx.cardview:cardElevation
    */
    public static final int CardView_cardElevation = 4;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getDimension},
      {@link android.content.res.TypedArray#getDimensionPixelOffset} or
      {@link android.content.res.TypedArray#getDimensionPixelSize(int, int)}.
      @attr name androidx.cardview:cardMaxElevation
    */
    public static final int CardView_cardMaxElevation = 5;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getBoolean}.
      @attr name androidx.cardview:cardPreventCornerOverlap
    */
    public static final int CardView_cardPreventCornerOverlap = 6;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getBoolean}.
      @attr name androidx.cardview:cardUseCompatPadding
    */
    public static final int CardView_cardUseCompatPadding = 7;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getDimension},
      {@link android.content.res.TypedArray#getDimensionPixelOffset} or
      {@link android.content.res.TypedArray#getDimensionPixelSize(int, int)}.
      @attr name androidx.cardview:contentPadding
    */
    public static final int CardView_contentPadding = 8;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getDimension},
      {@link android.content.res.TypedArray#getDimensionPixelOffset} or
      {@link android.content.res.TypedArray#getDimensionPixelSize(int, int)}.
      @attr name androidx.cardview:contentPaddingBottom
    */
    public static final int CardView_contentPaddingBottom = 9;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getDimension},
      {@link android.content.res.TypedArray#getDimensionPixelOffset} or
      {@link android.content.res.TypedArray#getDimensionPixelSize(int, int)}.
      @attr name androidx.cardview:contentPaddingLeft
    */
    public static final int CardView_contentPaddingLeft = 10;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getDimension},
      {@link android.content.res.TypedArray#getDimensionPixelOffset} or
      {@link android.content.res.TypedArray#getDimensionPixelSize(int, int)}.
      @attr name androidx.cardview:contentPaddingRight
    */
    public static final int CardView_contentPaddingRight = 11;
    /** <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
      attribute's value can be found in the {@link #CardView} array.


      <p>Use with {@link android.content.res.TypedArray#getDimension},
      {@link android.content.res.TypedArray#getDimensionPixelOffset} or
      {@link android.content.res.TypedArray#getDimensionPixelSize(int, int)}.
      @attr name androidx.cardview:contentPaddingTop
    */
    public static final int CardView_contentPaddingTop = 12;

    private styleable() {
    }
  }
}
