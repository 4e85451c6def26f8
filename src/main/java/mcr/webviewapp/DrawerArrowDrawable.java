/*
 * Draws a menu toggle icon as one stroked path: a centred shaft and two arms that start as the
 * outer bars and swing into an arrow head. The constructor reads color, thickness, spin, gap, size
 * and lengths from the theme's DrawerArrowToggle attributes. The setters change the paint or a
 * field and invalidate only on a real change. draw rebuilds the path from these fields on every
 * call, interpolating lengths, arm angle, arm offset and rotation by progress, and places it at
 * the centre of the bounds, mirrored according to direction and the layout direction.
 */
package mcr.webviewapp;

import static android.support.v7.graphics.drawable.DrawerArrowDrawable.ARROW_DIRECTION_END;
import static android.support.v7.graphics.drawable.DrawerArrowDrawable.ARROW_DIRECTION_LEFT;
import static android.support.v7.graphics.drawable.DrawerArrowDrawable.ARROW_DIRECTION_RIGHT;
import static android.support.v7.graphics.drawable.DrawerArrowDrawable.ARROW_DIRECTION_START;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

/**
 * Draws three horizontal bars that morph into an arrow as progress goes from 0 to 1. All geometry
 * is recomputed in draw from the current fields.
 */
public class DrawerArrowDrawable extends Drawable {
   /**
    * 45 degrees in radians. It sets both the tilt of the arrow head and the size of strokeOffset.
    */
   private static final float ARROW_ANGLE = (float)Math.toRadians(45.0D);
   /**
    * Assigned only in the constructor; draw reads it to decide whether the drawing is mirrored.
    */
   private int direction;
   private float gapSize;
   private float progress;
   /**
    * Derived from the stroke width in setBarThickness and set nowhere else, so it stays 0 until a
    * nonzero thickness is applied.
    */
   private float strokeOffset;
   /**
    * Has an effect only when spinBars is on, where it reverses the rotation together with
    * mirrored.
    */
   private boolean flip = false;
   /**
    * Theme size in whole pixels, returned as both intrinsic width and height.
    */
   private final int size;
   private boolean spinBars;
   private float barLength;
   private float arrowShaftLength;
   /**
    * Reused across draws and rewound before each rebuild, so draw allocates no new path.
    */
   private final Path path = new Path();
   private float arrowHeadLength;
   /**
    * Holds stroke width, color, alpha and filter; several setters compare against the paint's
    * current value instead of a field.
    */
   private final Paint paint = new Paint();

   public DrawerArrowDrawable(Context context) {
      this.direction = ARROW_DIRECTION_START;
      this.paint.setStyle(Style.STROKE);
      this.paint.setStrokeJoin(Join.MITER);
      this.paint.setStrokeCap(Cap.BUTT);
      this.paint.setAntiAlias(true);
      // drawerArrowStyle from the theme is tried first, then the
      // Base_Widget_AppCompat_DrawerArrowToggle style; the fallbacks passed below (0, 0.0F, true)
      // apply only when neither supplies the attribute.
      TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, android.support.v7.appcompat.R.styleable.DrawerArrowToggle, android.support.v7.appcompat.R.attr.drawerArrowStyle, android.support.v7.appcompat.R.style.Base_Widget_AppCompat_DrawerArrowToggle);
      this.setColor(typedArray.getColor(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_color, 0));
      this.setBarThickness(typedArray.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_thickness, 0.0F));
      // spinBars starts false, so this call invalidates whenever the resolved value is true.
      this.setSpinEnabled(typedArray.getBoolean(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_spinBars, true));
      // Gap, bar length and head length are rounded to whole pixels. The shaft length on the next
      // lines is not.
      this.setGapSize(Math.round(typedArray.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_gapBetweenBars, 0.0F)));
      this.size = typedArray.getDimensionPixelSize(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_drawableSize, 0);
      this.barLength = Math.round(typedArray.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_barLength, 0.0F));
      this.arrowHeadLength = Math.round(typedArray.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowHeadLength, 0.0F));
      this.arrowShaftLength = typedArray.getDimension(android.support.v7.appcompat.R.styleable.DrawerArrowToggle_arrowShaftLength, 0.0F);
      // All reads come before recycle, since a recycled TypedArray must not be used again.
      typedArray.recycle();
   }

   /**
    * Linear interpolation: lerp(10, 20, 0.25) = 12.5. The fraction is not clamped, so values
    * outside 0..1 extrapolate.
    */
   private static float lerp(float from, float to, float fraction) {
      return from + fraction * (to - from);
   }

   /**
    * Like the other setters, this redraws only when the value actually changes. strokeOffset is
    * half the width projected at 45 degrees: width 4 gives 2 * cos(45°) ≈ 1.41.
    */
   public void setBarThickness(float width) {
      // Compares floats exactly, so a value that differs only by rounding still counts as a
      // change.
      if(this.paint.getStrokeWidth() != width) {
         this.paint.setStrokeWidth(width);
         this.strokeOffset = (float)(width / 2.0F * Math.cos(ARROW_ANGLE));
         this.invalidateSelf();
      }

   }

   public void setColor(int color) {
      if(color != this.paint.getColor()) {
         this.paint.setColor(color);
         this.invalidateSelf();
      }

   }

   public void setSpinEnabled(boolean spin) {
      if(this.spinBars != spin) {
         this.spinBars = spin;
         this.invalidateSelf();
      }

   }

   public void setGapSize(float gap) {
      if(gap != this.gapSize) {
         this.gapSize = gap;
         this.invalidateSelf();
      }

   }

   public void setVerticalMirror(boolean flipped) {
      if(this.flip != flipped) {
         this.flip = flipped;
         this.invalidateSelf();
      }

   }

   /**
    * 0 draws the bars and 1 the full arrow. The value is not clamped.
    */
   public void setProgress(float value) {
      if(this.progress != value) {
         this.progress = value;
         this.invalidateSelf();
      }

   }

   public void draw(Canvas canvas) {
      Rect bounds = this.getBounds();
      boolean mirrored;
      // ARROW_DIRECTION_END and the default case depend on the layout direction
      switch(this.direction) {
      case ARROW_DIRECTION_END:
         if(DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_LTR) {
            mirrored = true;
         } else {
            mirrored = false;
         }
         break;
      default:
         if(DrawableCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
            mirrored = true;
         } else {
            mirrored = false;
         }
         break;
      // direction is only ever set to ARROW_DIRECTION_START in this class, so the default branch
      // is the one that runs.
      case ARROW_DIRECTION_LEFT:
         mirrored = false;
         break;
      case ARROW_DIRECTION_RIGHT:
         mirrored = true;
      }

      float arrowHead = this.arrowHeadLength;
      // The diagonal of a square with side arrowHeadLength: 8 gives 8·√2 ≈ 11.31.
      float arrowLength = (float)Math.sqrt(arrowHead * arrowHead * 2.0F);
      // Example: barLength 18 and the 11.31 diagonal at progress 0.5 give an arm length of about
      // 14.66.
      arrowLength = lerp(this.barLength, arrowLength, this.progress);
      float shaftLength = lerp(this.barLength, this.arrowShaftLength, this.progress);
      // Shortens the shaft at both ends by up to strokeOffset as the arrow forms, rounded to whole
      // pixels.
      float shaftInset = Math.round(lerp(0.0F, this.strokeOffset, this.progress));
      // The arm angle runs from 0 radians, where the arms lie flat as bars, to ARROW_ANGLE.
      float angle = lerp(0.0F, ARROW_ANGLE, this.progress);
      float startRotation;
      if(mirrored) {
         startRotation = 0.0F;
      } else {
         startRotation = -180.0F;
      }

      float endRotation;
      if(mirrored) {
         endRotation = 180.0F;
      } else {
         endRotation = 0.0F;
      }

      // Mirrored turns from 0 to 180 degrees, otherwise from -180 to 0. Either way it is a half
      // turn over the full progress range.
      float rotation = lerp(startRotation, endRotation, this.progress);
      // Rounding keeps arm endpoints on whole pixels; at progress 1 an 11.31 arm at 45 degrees
      // gives arrowX = arrowY = 8, back to arrowHeadLength. At progress 0, arrowY is 0 and arrowX
      // is barLength, so each arm is a full horizontal bar.
      float arrowX = Math.round(arrowLength * Math.cos(angle));
      float arrowY = Math.round(arrowLength * Math.sin(angle));
      // rewind drops the previous frame's lines while keeping the path's storage for reuse.
      this.path.rewind();
      // The arm offset moves from the outer-bar position (gap plus stroke) to -strokeOffset, where
      // the arms meet the shaft tip.
      float barOffset = lerp(this.gapSize + this.paint.getStrokeWidth(), -this.strokeOffset, this.progress);
      // The shaft is centred on x 0, which translate later moves to the centre of the bounds; both
      // arms start at its left end.
      float startX = -shaftLength / 2.0F;
      this.path.moveTo(startX + shaftInset, 0.0F);
      this.path.rLineTo(shaftLength - 2.0F * shaftInset, 0.0F);
      // The two arms mirror each other across y 0: one goes to positive barOffset and arrowY, the
      // other to their negatives.
      this.path.moveTo(startX, barOffset);
      this.path.rLineTo(arrowX, arrowY);
      this.path.moveTo(startX, -barOffset);
      this.path.rLineTo(arrowX, -arrowY);
      this.path.close();
      // The translate and rotate are undone by restore, so they never leak into the caller's
      // canvas.
      canvas.save();
      float strokeWidth = this.paint.getStrokeWidth();
      // vertical centre of the bars, snapped to an even pixel offset
      float centerY = (float)((int)(bounds.height() - 3.0F * strokeWidth - 2.0F * this.gapSize) / 4 * 2 + (strokeWidth * 1.5D + this.gapSize));
      // Example: height 48, stroke 2, gap 6 gives (int)30 / 4 * 2 = 14, plus 3 + 6, so the centre
      // is at y 23.
      canvas.translate(bounds.centerX(), centerY);
      // Rotation happens about the translated origin, which is the middle of the shaft.
      if(this.spinBars) {
         // With spinBars, the path turns with progress, and flip XOR mirrored reverses the sense.
         // Without it, only a fixed 180 degrees is applied when mirrored.
         canvas.rotate(rotation * (this.flip ^ mirrored ? -1 : 1));
      } else if(mirrored) {
         canvas.rotate(180.0F);
      }

      canvas.drawPath(this.path, this.paint);
      canvas.restore();
   }

   /**
    * Both intrinsic dimensions return size, so the drawable asks for a square.
    */
   public int getIntrinsicHeight() {
      return this.size;
   }

   public int getIntrinsicWidth() {
      return this.size;
   }

   /**
    * Reported as translucent whatever the color or alpha.
    */
   public int getOpacity() {
      return PixelFormat.TRANSLUCENT;
   }

   /**
    * The alpha is written into the paint's color, so a later setColor replaces it.
    */
   public void setAlpha(int alpha) {
      if(alpha != this.paint.getAlpha()) {
         this.paint.setAlpha(alpha);
         this.invalidateSelf();
      }

   }

   /**
    * Unlike the other setters, this always redraws, even if the filter is unchanged.
    */
   public void setColorFilter(ColorFilter colorFilter) {
      this.paint.setColorFilter(colorFilter);
      this.invalidateSelf();
   }
}
