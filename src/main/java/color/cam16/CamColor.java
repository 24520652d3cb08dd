/*
 * Holds a colour in the CAM16 appearance model and converts it to and from ARGB. fromRgb
 * linearises the sRGB channels, maps them through XYZ to CAM16 RGB, applies chromatic adaptation
 * and nonlinear compression, then derives hue, chroma, lightness J and UCS coordinates under the
 * default viewing conditions. fromJch fills the same fields directly from J, C and h without
 * touching RGB. toArgb inverts the model under caller-supplied viewing conditions and hands the
 * XYZ result to XyzColor. The conversion matrices are shared constants in CamMath.
 */
package color.cam16;

import android.graphics.Color;

import colorutils.XyzColor;

public final class CamColor
{

	public final float	hue;

	public final float	chroma;

	public final float	lightness;

	/**
	 * Both factories store CAM16-UCS lightness here, J* = 1.7J/(1+0.007J); for example, J = 50
	 * gives 85/1.35 ≈ 62.96.
	 */
	public final float	brightness;

	/**
	 * aAxis and bAxis are the polar-to-Cartesian form of M* at the hue angle, e.g. hue 90° puts
	 * all of M* into bAxis.
	 */
	public final float	aAxis;

	public final float	bAxis;

	public CamColor(float hue, float chroma, float lightness, float brightness, float aAxis, float bAxis)
	{
		this.hue = hue;
		this.chroma = chroma;
		this.lightness = lightness;
		this.brightness = brightness;
		this.aAxis = aAxis;
		this.bAxis = bAxis;
	}

	public final int toArgb(ViewingConditions vc)
	{
		float t;
		// Zero chroma or zero lightness gives t = 0, which also avoids dividing by √0 when J is 0.
		if(((double)chroma == 0.0D) || ((double)lightness == 0.0D))
		{
			t = 0.0F;
		} else
		{
			t = chroma / (float)Math.sqrt((double)lightness / 100D);
		}
		double hueRadians = hue * 3.1415927F / 180F;
		// Inverts C = t^0.9·(1.64−0.29^n)^0.73·√(J/100) to recover t; the exponent 1.111… is
		// 1/0.9.
		float f1 = (float)Math.pow((double)t / Math.pow(1.6400000000000001D - Math.pow(0.29D, vc.n), 0.72999999999999998D), 1.1111111111111112D);
		// Eccentricity 0.25·(cos(h+2)+3.8) scaled by 50000/13 ≈ 3846.15 and by the nc and ncb
		// factors.
		float f2 = (float)(Math.cos(2D + hueRadians) + 3.8D) * 0.25F * 3846.1538F * vc.nc * vc.ncb;
		// Achromatic response A = Aw·(J/100)^(1/(c·z)), the inverse of the J formula in fromRgb.
		float f3 = vc.aw * (float)Math.pow((double)lightness / 100D, (1.0D / (double)vc.c) / (double)vc.z);
		float f4 = (float)Math.sin(hueRadians);
		float f5 = (float)Math.cos(hueRadians);
		// Solves for the chroma magnitude γ from A and t; f7 and f8 then become the opponent
		// coordinates a and b.
		float f6 = ((f3 / vc.nbb) + 0.305F) * 23F * f1 / ((f1 * 108F * f4) + ((f1 * 11F * f5) + 23F * f2));
		float f7 = f5 * f6;
		float f8 = f6 * f4;
		// These lines mix p2 = A/nbb with a and b in the standard CAM16 inverse to get the three
		// post-adaptation responses.
		float f9 = (f3 / vc.nbb) * 460F;
		float f10 = ((451F * f7 + f9) + 288F * f8) / 1403F;
		float f11 = ((f9 - 891F * f7) - 261F * f8) / 1403F;
		float f12 = ((f9 - 220F * f7) - 6300F * f8) / 1403F;
		// Inverts the 400·x/(x+27.13) compression; Math.max clamps a negative base to zero, and
		// signum restores the sign.
		float f13 = (float)Math.max(0.0D, (27.129999999999999D * (double)Math.abs(f10)) / (400D - (double)Math.abs(f10)));
		float f14 = Math.signum(f10) * (100F / vc.fl) * (float)Math.pow(f13, 2.3809523809523809D);
		float f15 = (float)Math.max(0.0D, (27.129999999999999D * (double)Math.abs(f11)) / (400D - (double)Math.abs(f11)));
		float f16 = Math.signum(f11) * (100F / vc.fl) * (float)Math.pow(f15, 2.3809523809523809D);
		float f17 = (float)Math.max(0.0D, (27.129999999999999D * (double)Math.abs(f12)) / (400D - (double)Math.abs(f12)));
		float f18 = Math.signum(f12) * (100F / vc.fl) * (float)Math.pow(f17, 2.3809523809523809D);
		// Dividing by rgbD undoes chromatic adaptation, and CAM16RGB_TO_XYZ then gives XYZ.
		float f19 = f14 / vc.rgbD[0];
		float f20 = f16 / vc.rgbD[1];
		float f21 = f18 / vc.rgbD[2];
		float af[] = CamMath.CAM16RGB_TO_XYZ[0];
		float f22 = (af[0] * f19) + (af[1] * f20) + (af[2] * f21);
		float af1[] = CamMath.CAM16RGB_TO_XYZ[1];
		float f23 = (af1[0] * f19) + (af1[1] * f20) + (af1[2] * f21);
		float af2[] = CamMath.CAM16RGB_TO_XYZ[2];
		return XyzColor.argbFromXyz(f22, f23, (af2[0] * f19) + (af2[1] * f20) + (f21 * af2[2]));
	}

	public static CamColor fromRgb(int argb)
	{
		// Always uses the default viewing conditions, unlike toArgb, which takes them as an
		// argument.
		ViewingConditions vc = ViewingConditions.DEFAULT;
		float red = CamMath.linearized(Color.red(argb));
		float green = CamMath.linearized(Color.green(argb));
		float blue = CamMath.linearized(Color.blue(argb));

		float r = ((CamMath.SRGB_TO_XYZ[0][0] * red) + (CamMath.SRGB_TO_XYZ[0][1] * green) + (CamMath.SRGB_TO_XYZ[0][2] * blue));
		float g = ((CamMath.SRGB_TO_XYZ[1][0] * red) + (CamMath.SRGB_TO_XYZ[1][1] * green) + (CamMath.SRGB_TO_XYZ[1][2] * blue));
		float b = ((CamMath.SRGB_TO_XYZ[2][0] * red) + (CamMath.SRGB_TO_XYZ[2][1] * green) + (CamMath.SRGB_TO_XYZ[2][2] * blue));

		// Converts XYZ to CAM16 RGB and multiplies each channel by its discounting factor rgbD.
		float rD = ((CamMath.XYZ_TO_CAM16RGB[0][0] * r) + (CamMath.XYZ_TO_CAM16RGB[0][1] * g) + (CamMath.XYZ_TO_CAM16RGB[0][2] * b)) * vc.rgbD[0];
		float gD = ((CamMath.XYZ_TO_CAM16RGB[1][0] * r) + (CamMath.XYZ_TO_CAM16RGB[1][1] * g) + (CamMath.XYZ_TO_CAM16RGB[1][2] * b)) * vc.rgbD[1];
		float bD = ((CamMath.XYZ_TO_CAM16RGB[2][0] * r) + (CamMath.XYZ_TO_CAM16RGB[2][1] * g) + (CamMath.XYZ_TO_CAM16RGB[2][2] * b)) * vc.rgbD[2];

		// Compression is applied to the absolute value: x = (FL·|c|/100)^0.42, then
		// 400·x/(x+27.13) with the sign restored.
		float rAF = (float)Math.pow((vc.fl * Math.abs(rD)) / 100D, 0.42D);
		float gAF = (float)Math.pow((vc.fl * Math.abs(gD)) / 100D, 0.42D);
		float bAF = (float)Math.pow((vc.fl * Math.abs(bD)) / 100D, 0.42D);
		float rA = (Math.signum(rD) * 400F * rAF) / (rAF + 27.13F);
		float gA = (Math.signum(gD) * 400F * gAF) / (gAF + 27.13F);
		float bA = (Math.signum(bD) * 400F * bAF) / (bAF + 27.13F);

		// a and b are the opponent dimensions, u feeds the t denominator, and p2 is the achromatic
		// sum.
		float a = (float)(11D * rA + -12D * gA + bA) / 11F;
		float b2 = (float)(rA + gA - 2D * bA) / 9F;
		float u = (21F * bA + (20F * rA + 20F * gA)) / 20F;
		float p2 = (40F * rA + 20F * gA + bA) / 20F;
		float atan2 = (float)Math.atan2(b2, a);
		float atanDegrees = (atan2 * 180F) / 3.1415927F;
		// Maps atan2's −180..180 range onto 0..360; for example, −90° becomes 270°.
		float hue = atanDegrees >= 0.0F ? atanDegrees : 360F + atanDegrees;
		if(atanDegrees >= 360)
		{
			hue = atanDegrees - 360F;
		}
		float hueRadians = (3.1415927F * hue) / 180F;
		float ac = p2 * vc.nbb;
		// J = 100·(A/Aw)^(c·z), where A = p2·nbb.
		float j = 100F * (float)Math.pow(ac / vc.aw, vc.z * vc.c);
		Math.sqrt(j / 100F);

		// Hues below 20.14° get 360 added before the eccentricity term, so 10° is evaluated as
		// 370°.
		float hueP = hue < 20.14D ? hue + 360F : hue;
		float eHue = 0.25F * (float)(Math.cos((3.141592653589793D * hueP) / 180D + 2D) + 3.8D);
		float p1 = 50000F / 13F * eHue * vc.nc * vc.ncb;
		float t = (p1 * (float)Math.sqrt(a * a + b2 * b2)) / (u + 0.305F);
		float alpha = (float)Math.pow(t, 0.9D) * (float)Math.pow(1.64D - Math.pow(0.29D, vc.n), 0.73D);
		// Chroma C = α·√(J/100), and colourfulness M = C·flRoot.
		float c = alpha * (float)Math.sqrt(j / 100D);
		Math.sqrt(alpha * vc.c / (vc.aw + 4F));
		float m = c * vc.flRoot;
		// M* = ln(1+0.0228M)/0.0228, since 43.85965 ≈ 1/0.0228; M = 0 gives M* = 0.
		float mk = 43.85965F * (float)Math.log(1.0F + 0.0228F * m);
		float camA = mk * (float)Math.cos(hueRadians);
		float camB = mk * (float)Math.sin(hueRadians);

		// CAM16-UCS lightness
		float jPrime = 1.7F * j / (0.007F * j + 1F);

		return new CamColor(hue, c, j, jPrime, camA, camB);
	}

	public static CamColor fromJch(float lightness, float chroma, float hue)
	{
		ViewingConditions vc = ViewingConditions.DEFAULT;

		float alpha = chroma / (float)Math.sqrt(lightness / 100.0D);
		// Only M*, aAxis, bAxis and J* are derived here, using the default FL; hue, chroma and
		// lightness are stored as given, so chroma 0 yields both axes 0.
		float m = vc.flRoot * chroma;
		Math.sqrt(alpha * vc.c / (vc.aw + 4F));
		float mk = 43.85965F * (float)Math.log(1.0D + 0.0228D * m);
		float camA = mk * (float)Math.cos((3.1415927F * hue) / 180F);
		float camB = mk * (float)Math.sin((3.1415927F * hue) / 180F);

		// CAM16-UCS lightness
		float jPrime = 1.7F * lightness / (0.007F * lightness + 1F);

		return new CamColor(hue, chroma, lightness, jPrime, camA, camB);

	}

}
