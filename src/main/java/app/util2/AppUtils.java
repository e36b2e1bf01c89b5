/*
 * Builds image cache keys for the RequestFactory role and offers static helpers used elsewhere.
 * The three key builders read an ImageRequest's URI string, size and optional postprocessor. The
 * helpers cover sorted-array search, bounds checks, resolving a font from a resource or theme
 * attribute, storing and reading Bundle binders, screen metrics, size-bucket rounding and full
 * stream reads. The two static Method fields are the only state shared between calls: each caches
 * a reflection lookup for the binder helpers below SDK 18. The image-size check runs
 * isImageOversized, then exceedsTextureLimit, then scaleByFourThirds.
 */
package app.util2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;
import com.garlemex.market.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.util.CacheKey;
import app.util.SimpleCacheKey;
import fonts.FontResources;
import common.ActivityNavigator;
import imaging.ImageInfo;
import request.ImageRequest;
import request.Postprocessor;
import dialogs.FontSource;
import checks.Preconditions;
import platform.Logger;
import platform.SdkVersion;

public class AppUtils implements RequestFactory {
   public static final int[] EMPTY_INTS = new int[0];
   public static final long[] EMPTY_LONGS = new long[0];
   public static final Object[] EMPTY_OBJECTS = new Object[0];
   public static AppUtils instance;
   /**
    * Both Method fields stay null until the first binder call below SDK 18 finds the method, and
    * are reused after that; a failed lookup leaves them null.
    */
   public static Method putBinderMethod;
   public static Method getBinderMethod;
   /**
    * Attribute ids in the order that a TypedArray obtained with this array indexes them, so index
    * 0 is the divider color and the last is the underline height; reordering shifts every index.
    */
   public static final int[] TAB_LAYOUT_ATTRS = new int[]{R.attr.tl_divider_color, R.attr.tl_divider_padding, R.attr.tl_divider_width, R.attr.tl_iconGravity, R.attr.tl_iconHeight, R.attr.tl_iconMargin, R.attr.tl_iconVisible, R.attr.tl_iconWidth, R.attr.tl_indicator_anim_duration, R.attr.tl_indicator_anim_enable, R.attr.tl_indicator_bounce_enable, R.attr.tl_indicator_color, R.attr.tl_indicator_corner_radius, R.attr.tl_indicator_gravity, R.attr.tl_indicator_height, R.attr.tl_indicator_margin_bottom, R.attr.tl_indicator_margin_left, R.attr.tl_indicator_margin_right, R.attr.tl_indicator_margin_top, R.attr.tl_indicator_style, R.attr.tl_indicator_width, R.attr.tl_tab_padding, R.attr.tl_tab_space_equal, R.attr.tl_tab_width, R.attr.tl_textAllCaps, R.attr.tl_textBold, R.attr.tl_textSelectColor, R.attr.tl_textUnselectColor, R.attr.tl_textsize, R.attr.tl_underline_color, R.attr.tl_underline_gravity, R.attr.tl_underline_height};
   public static final int[] MATERIAL_VIEW_ATTRS = new int[]{R.attr.mv_backgroundColor, R.attr.mv_cornerRadius, R.attr.mv_isRadiusHalfHeight, R.attr.mv_isWidthHeightEqual, R.attr.mv_strokeColor, R.attr.mv_strokeWidth};
   /**
    * Key made from the URI string, width and height, with the postprocessor key and name both
    * passed as null.
    */
   public CacheKey buildRequest(ImageRequest request, Object callerContext) {
      return new RequestCacheKey(request.uri.toString(), request.width, request.height, (CacheKey)null, (String)null, callerContext);
   }

   /**
    * Ignores size and callerContext; only the URI string goes into the key.
    */
   public CacheKey buildUriRequest(ImageRequest request, Object callerContext) {
      return new SimpleCacheKey(request.uri.toString());
   }

   public CacheKey buildPostprocessedRequest(ImageRequest request, Object callerContext) {
      Postprocessor postprocessor = request.postprocessor;
      CacheKey postprocessorKey;
      String postprocessorName;
      // Without a postprocessor the key gets the same arguments buildRequest passes; with one, its
      // cache key and class name are added.
      if (postprocessor != null) {
         postprocessorKey = postprocessor.getPostprocessorCacheKey();
         postprocessorName = postprocessor.getClass().getName();
      } else {
         postprocessorKey = null;
         postprocessorName = null;
      }

      return new RequestCacheKey(request.uri.toString(), request.width, request.height, postprocessorKey, postprocessorName, callerContext);
   }

   /**
    * Offset of position from start, clamped to 0..max; e.g. start 10, max 5: position 8 gives 0,
    * position 20 gives 5.
    */
   public static int clampOffset(int start, int max, int position) {
      return Math.min(Math.max(0, position - start), max);
   }

   /**
    * Needs the first size entries sorted ascending; returns the index of a match, or
    * ~insertionPoint when the value is absent.
    */
   public static int binarySearchInt(int[] array, int size, int value) {
      int low = 0;
      int high = size - 1;

      while(low <= high) {
         // The add runs before >>>, and the unsigned shift halves even an overflowed sum
         // correctly, so mid never goes negative.
         int mid = low + high >>> 1;
         int midValue = array[mid];
         if (midValue < value) {
            low = mid + 1;
         } else {
            if (midValue <= value) {
               return mid;
            }

            high = mid - 1;
         }
      }

      // ~low equals -(low + 1); e.g. searching {1, 3, 5} for 4 ends with low = 2 and returns -3.
      return ~low;
   }

   /**
    * Same search as binarySearchInt over the first size longs, with the same ~low result when the
    * value is absent.
    */
   public static int binarySearchLong(long[] array, int size, long value) {
      int low = 0;
      int high = size - 1;

      while(low <= high) {
         int mid = low + high >>> 1;
         long midValue = array[mid];
         if (midValue < value) {
            low = mid + 1;
         } else {
            if (midValue <= value) {
               return mid;
            }

            high = mid - 1;
         }
      }

      return ~low;
   }

   /**
    * Loads fontRes when given, else resolves fontAttr through the context theme to a font resource
    * and loads it; returns null when the attribute names no resource or loading fails.
    */
   public static Typeface resolveTypeface(FontSource fontSource, Integer fontRes, Integer fontAttr, int defaults) {
      Typeface typeface = null;
      // The 2 bit of defaults drops the attribute, so only fontRes remains and a null fontRes then
      // throws below.
      if ((defaults & 2) != 0) fontAttr = null;

      if (fontRes == null && fontAttr == null) {
         throw new IllegalArgumentException("font: You must specify a resource ID or literal value");
      }
      // An explicit resource wins over the attribute, and a load failure is printed and returns
      // null without trying the attribute.
      if (fontRes != null) {
         try {
            return FontResources.load(fontSource.context, fontRes);
         } catch (Throwable t) {
            t.printStackTrace();
            return null;
         }
      }
      if (fontAttr == null) throw new IllegalArgumentException("Required value was null.".toString());

      // Resolves the attribute in the current theme at index 0; a missing or non-reference
      // attribute gives resource id 0 and leaves typeface null.
      TypedArray typedArray = fontSource.context.getTheme().obtainStyledAttributes(new int[]{fontAttr});

      try {
         int resourceId = typedArray.getResourceId(0, 0);
         if (resourceId != 0) {
            Context context = fontSource.context;
            try {
               typeface = FontResources.load(context, resourceId);
            } catch (Throwable t) {
               t.printStackTrace();
            }
         }
      } finally {
         // Recycled in finally so the TypedArray is released on every exit path.
         typedArray.recycle();
      }
      return typeface;
   }

   /**
    * Requires a non-negative count and offsets, and count items fitting after each offset; e.g.
    * sourceOffset 3 and count 5 need sourceLength of at least 8.
    */
   public static void checkBounds(int sourceOffset, int targetLength, int targetOffset, int count, int sourceLength) {
      Preconditions.checkArgument(count >= 0);
      Preconditions.checkArgument(sourceOffset >= 0);
      Preconditions.checkArgument(targetOffset >= 0);
      Preconditions.checkArgument(sourceOffset + count <= sourceLength);
      Preconditions.checkArgument(targetOffset + count <= targetLength);
   }

   /**
    * True for the same reference, for two nulls, or when first.equals(second); a null first with a
    * non-null second is false.
    */
   public static final boolean objectsEqual(Object first, Object second) {
      boolean equal;
      if (first != second && (first == null || !first.equals(second))) {
         equal = false;
      } else {
         equal = true;
      }

      return equal;
   }

   /**
    * Truncates after scaling, e.g. 1536 gives 2048 and 768 gives 1024.
    */
   public static int scaleByFourThirds(int value) {
      return (int)(value * 1.3333334F);
   }

   public static IBinder getBinder(Bundle bundle, String key) {
      // API 18 and up call Bundle.getBinder directly; older levels call a getIBinder method looked
      // up by reflection.
      if (SdkVersion.SDK_INT >= 18) {
         return bundle.getBinder(key);
      } else {
         // A failed lookup logs and returns null, and the field stays null, so the next call looks
         // the method up again.
         if (getBinderMethod == null) {
            String message = "Failed to retrieve getIBinder method";

            try {
               Method lookedUp = Bundle.class.getMethod("getIBinder", String.class);
               getBinderMethod = lookedUp;
               lookedUp.setAccessible(true);
            } catch (NoSuchMethodException e) {
               Logger.e("BundleUtil", message, e);
               return null;
            }
         }

         Method method = getBinderMethod;

         String message;
         // Every invocation failure is logged and ends in null, the same result as a key that
         // holds no binder.
         try {
            return (IBinder)method.invoke(bundle, key);
         } catch (InvocationTargetException e) {
            message = "Failed to invoke getIBinder via reflection";
            Logger.e("BundleUtil", message, e);
         } catch (IllegalAccessException e) {
            message = "Failed to invoke getIBinder via reflection";
            Logger.e("BundleUtil", message, e);
            return null;
         } catch (IllegalArgumentException e) {
            message = "Failed to invoke getIBinder via reflection";
            Logger.e("BundleUtil", message, e);
         }

         return null;
      }
   }

   /**
    * Reads the default display's metrics through the application context's WindowManager; the
    * value is in pixels.
    */
   public static int getScreenHeight(Context context){
      WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics outMetrics = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(outMetrics);

      return outMetrics.heightPixels;
   }
   /**
    * Same lookup as getScreenHeight, returning widthPixels.
    */
   public static int getScreenWidth(Context context){
      WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics outMetrics = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(outMetrics);

      return outMetrics.widthPixels;
   }

   /**
    * A null layout gives false; otherwise true when any button is visible or, only when none is,
    * when shouldShowPrompt accepts the checkbox prompt.
    */
   public static final boolean hasVisibleButtonsOrPrompt(DialogActionButtonLayout layout) {
      boolean result = false;
      if (layout == null) {
         return false;
      } else {
         boolean noButtons;
         if (layout.getVisibleButtons().length != 0) {
            noButtons = false;
         } else {
            noButtons = true;
         }

         if (!noButtons || ActivityNavigator.shouldShowPrompt(layout.getCheckBoxPrompt())) {
            result = true;
         }

         return result;
      }
   }

   /**
    * A null image is not oversized. ensureMetadataParsed runs before each field read so rotation,
    * width and height hold parsed values.
    */
   public static boolean isImageOversized(ImageInfo image) {
      if (image == null) {
         return false;
      } else {
         boolean oversized;
         image.ensureMetadataParsed();
         int rotationAngle = image.rotationAngle;
         // At 90 or 270 degrees the stored height and width are passed in swapped order.
         if (rotationAngle != 90 && rotationAngle != 270) {
            image.ensureMetadataParsed();
            int width = image.width;
            image.ensureMetadataParsed();
            oversized = exceedsTextureLimit(width, image.height);
         } else {
            image.ensureMetadataParsed();
            int height = image.height;
            image.ensureMetadataParsed();
            oversized = exceedsTextureLimit(height, image.width);
         }

         return oversized;
      }
   }

   /**
    * Mirrors getBinder: Bundle.putBinder from API 18, otherwise putIBinder through reflection
    * cached in putBinderMethod. A failed lookup logs and stores nothing; invocation failures are
    * logged and not rethrown.
    */
   public static void putBinder(Bundle bundle, String key, IBinder binder) {
      String message;
      if (SdkVersion.SDK_INT >= 18) {
         bundle.putBinder(key, binder);
      } else {
         if (putBinderMethod == null) {
            message = "Failed to retrieve putIBinder method";

            Method lookedUp;
            try {
               lookedUp = Bundle.class.getMethod("putIBinder", String.class, IBinder.class);
               putBinderMethod = lookedUp;
               lookedUp.setAccessible(true);
            } catch (NoSuchMethodException e) {
               Logger.e("BundleUtil", message, e);
               return;
            }
         }

         Method method = putBinderMethod;

         try {
            method.invoke(bundle, key, binder);
         } catch (InvocationTargetException e) {
            message = "Failed to invoke putIBinder via reflection";
            Logger.e("BundleUtil", message, e);
         } catch (IllegalAccessException e) {
            message = "Failed to invoke putIBinder via reflection";
            Logger.e("BundleUtil", message, e);
         } catch (IllegalArgumentException e) {
            message = "Failed to invoke putIBinder via reflection";
            Logger.e("BundleUtil", message, e);
         }
      }

   }

   // Smallest bucket of the form 2^n - 12 (n from 4 to 31) that holds the size.
   public static int nextSizeClass(int size) {
      int shift = 4;

      while(shift < 32) {
         int sizeClass = (1 << shift) - 12;
         // E.g. size 100 passes 4, 20 and 52, and 116 is returned; size 0 or a negative size
         // returns 4.
         if (size <= sizeClass) {
            return sizeClass;
         }

         ++shift;
      }

      // Only a size above every bucket reaches this line, and it is returned unchanged.
      return size;
   }

   /**
    * Rounds a count of 4-byte units so its byte size fills a bucket: 25 becomes 100 bytes, bucket
    * 116, result 29.
    */
   public static int roundUpSizeBy4(int size) {
      return nextSizeClass(size * 4) / 4;
   }

   /**
    * Same for 8-byte units: 25 becomes 200 bytes, bucket 244, result 30, since the division drops
    * the remainder.
    */
   public static int roundUpSizeBy8(int size) {
      return nextSizeClass(size * 8) / 8;
   }

   /**
    * Both scaled sides must reach 2048; e.g. 1536x1536 scales to 2048x2048 and is true, while
    * 1536x1535 gives 2048x2046 and is false.
    */
   public static boolean exceedsTextureLimit(int width, int height) {
      boolean exceeds;
      if (scaleByFourThirds(width) >= 2048.0F && scaleByFourThirds(height) >= 2048) {
         exceeds = true;
      } else {
         exceeds = false;
      }

      return exceeds;
   }

   /**
    * Reads until length bytes arrive or the stream ends and returns the count; e.g. length 10 with
    * reads of 6 and then -1 returns 6. A zero length returns 0 without reading.
    */
   public static int readFully(InputStream stream, byte[] buffer, int offset, int length) throws IOException {
      if (length < 0) {
         throw new IndexOutOfBoundsException("len is negative");
      } else {
         int read = 0;

         int total;
         for(total = 0; total < length; total += read) {
            int count = stream.read(buffer, offset + total, length - total);
            read = count;
            // The -1 breaks the loop before it is added, so total never counts the end marker.
            if (count == -1) {
               break;
            }
         }

         return total;
      }
   }
}
