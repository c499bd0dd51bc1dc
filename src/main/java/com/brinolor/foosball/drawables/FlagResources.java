/*
 * Holds five parallel lookup tables of drawable resource ids, one entry per team, all indexed by
 * the same team number from 0 to teamCount - 1. Bracket picks team numbers below teamCount and
 * reads flagButtons to get each seed's flag. Kicker sizes its bitmap caches with teamCount, then
 * decodes flagFrames and kickFrames for team 1 or flagFrames2 and kickFrames2 for team 2. Every
 * table lists its teams in the same order, so position i in one table belongs to the same team as
 * position i in the others.
 */
package com.brinolor.foosball.drawables;

import com.brinolor.foosball.R;

public class FlagResources {
	
	/**
	 * Must match the length of each table below, 37 entries each; a larger value lets Bracket draw
	 * an index past the end. Kicker allocates its static caches with this size when its class
	 * loads, so changing this public, non-final field later does not resize them.
	 */
	public static int teamCount = 37; // numero de equipos existentes
	
	/**
	 * Boxed Integer array, unlike the others; Bracket unboxes each entry into its int seedFlags
	 * array.
	 */
	public static Integer[] flagButtons = {
			R.drawable.b_esp,R.drawable.b_rus,
			R.drawable.b_eng,R.drawable.b_bra,
			R.drawable.b_iran,R.drawable.b_jap,
			R.drawable.b_fra,R.drawable.b_mex,
			R.drawable.b_bel,R.drawable.b_cor,
			R.drawable.b_ita, R.drawable.b_usa,
			R.drawable.b_ara,R.drawable.b_ale,
			R.drawable.b_nig,R.drawable.b_cos,
			R.drawable.b_chi,R.drawable.b_hol,
			R.drawable.b_pol,R.drawable.b_egi,
			R.drawable.b_isl, R.drawable.b_ser,
			R.drawable.b_por, R.drawable.b_uru,
			R.drawable.b_arg,R.drawable.b_col,
			R.drawable.b_pan,R.drawable.b_sen,
			R.drawable.b_mar,R.drawable.b_tun,
			R.drawable.b_sui,R.drawable.b_cro,
			R.drawable.b_sue,R.drawable.b_din,
			R.drawable.b_aus,R.drawable.b_per,R.drawable.b_iraq
	};
	
	/**
	 * Idle frames used when a Kicker is built with team 1.
	 */
	public static int[] flagFrames = {
			R.drawable.jesp,R.drawable.jrus,
			R.drawable.jeng,R.drawable.jbra,
			R.drawable.jiran,R.drawable.jjap,
			R.drawable.jfra,R.drawable.jmex,
			R.drawable.jbel,R.drawable.jcor,
			R.drawable.jita, R.drawable.jusa,
			R.drawable.jara,R.drawable.jale,
			R.drawable.jnig,R.drawable.jcos,
			R.drawable.jchi,R.drawable.jhol,
			R.drawable.jpol,R.drawable.jegi,
			R.drawable.jisl, R.drawable.jser,
			R.drawable.jpor, R.drawable.juru,
			R.drawable.jarg,R.drawable.jcol,
			R.drawable.jpan,R.drawable.jsen,
			R.drawable.jmar,R.drawable.jtun,
			R.drawable.jsui,R.drawable.jcro,
			R.drawable.jsue,R.drawable.jdin,
			R.drawable.jaus,R.drawable.jper,R.drawable.jiraq
	};
	
	/**
	 * Idle frames for team 2 Kickers; the same team index selects the matching entry here and in
	 * kickFrames2.
	 */
	public static int[] flagFrames2 = {
			R.drawable.jesp2, R.drawable.jrus2,
			R.drawable.jeng2,R.drawable.jbra2,
			R.drawable.jiran2,R.drawable.jjap2,
			R.drawable.jfra2,R.drawable.jmex2,
			R.drawable.jbel2,R.drawable.jcor2,
			R.drawable.jita2, R.drawable.jusa2,
			R.drawable.jara2,R.drawable.jale2,
			R.drawable.jnig2,R.drawable.jcos2,
			R.drawable.jchi2,R.drawable.jhol2,
			R.drawable.jpol2,R.drawable.jegi2,
			R.drawable.jisl2, R.drawable.jser2,
			R.drawable.jpor2, R.drawable.juru2,
			R.drawable.jarg2,R.drawable.jcol2,
			R.drawable.jpan2,R.drawable.jsen2,
			R.drawable.jmar2,R.drawable.jtun2,
			R.drawable.jsui2,R.drawable.jcro2,
			R.drawable.jsue2,R.drawable.jdin2,
			R.drawable.jaus2,R.drawable.jper2,R.drawable.jiraq2
	};
	
	/**
	 * Kick frames for team 1, shown by Kicker while a kick lasts.
	 */
	public static int[] kickFrames = {
			R.drawable.jesppatada,R.drawable.jruspatada,
			R.drawable.jengpatada,R.drawable.jbrapatada,
			R.drawable.jiranpatada,R.drawable.jjappatada,
			R.drawable.jfrapatada,R.drawable.jmexpatada,
			R.drawable.jbelpatada,R.drawable.jcorpatada,
			R.drawable.jitapatada, R.drawable.jusapatada,
			R.drawable.jarapatada,R.drawable.jalepatada,
			R.drawable.jnigpatada,R.drawable.jcospatada,
			R.drawable.jchipatada,R.drawable.jholpatada,
			R.drawable.jpolpatada,R.drawable.jegipatada,
			R.drawable.jislpatada, R.drawable.jserpatada,
			R.drawable.jporpatada, R.drawable.jurupatada,
			R.drawable.jargpatada,R.drawable.jcolpatada,
			R.drawable.jpanpatada,R.drawable.jsenpatada,
			R.drawable.jmarpatada,R.drawable.jtunpatada,
			R.drawable.jsuipatada,R.drawable.jcropatada,
			R.drawable.jsuepatada,R.drawable.jdinpatada,
			R.drawable.jauspatada,R.drawable.jperpatada,R.drawable.jiraqpatada
	};
	
	/**
	 * Kick frames for team 2; keep these in the same order as flagFrames2 so a team's idle and
	 * kick images match.
	 */
	public static int[] kickFrames2 = {
			R.drawable.jesppatada2, R.drawable.jruspatada2,
			R.drawable.jengpatada2,R.drawable.jbrapatada2,
			R.drawable.jiranpatada2,R.drawable.jjappatada2,
			R.drawable.jfrapatada2,R.drawable.jmexpatada2,
			R.drawable.jbelpatada2,R.drawable.jcorpatada2,
			R.drawable.jitapatada2, R.drawable.jusapatada2,
			R.drawable.jarapatada2,R.drawable.jalepatada2,
			R.drawable.jnigpatada2,R.drawable.jcospatada2,
			R.drawable.jchipatada2,R.drawable.jholpatada2,
			R.drawable.jpolpatada2,R.drawable.jegipatada2,
			R.drawable.jislpatada2, R.drawable.jserpatada2,
			R.drawable.jporpatada2, R.drawable.jurupatada2,
			R.drawable.jargpatada2,R.drawable.jcolpatada2,
			R.drawable.jpanpatada2,R.drawable.jsenpatada2,
			R.drawable.jmarpatada2,R.drawable.jtunpatada2,
			R.drawable.jsuipatada2,R.drawable.jcropatada2,
			R.drawable.jsuepatada2,R.drawable.jdinpatada2,
			R.drawable.jauspatada2,R.drawable.jperpatada2,R.drawable.jiraqpatada2
	};
}
