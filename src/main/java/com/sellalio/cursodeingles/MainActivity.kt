/*
 * Builds the app's main screen: a grid that lists either English lessons or exams, plus a banner
 * ad, push-notification setup and a network check. Each list is made of ChoiceItem objects built
 * in code; the same list is handed to a GridAdapter and kept in gridLessonList so that a tapped
 * grid position can be mapped back to its item. The exam and lesson buttons replace both the
 * adapter and gridLessonList together. A tap opens ExamActivity or LessonActivity depending on the
 * item's selected flag, with the item's score, text, answerText and correct values passed as
 * intent extras. Taps are handled only when a network was found at creation time; otherwise a
 * dialog closes the screen. Each time the activity comes back from the background, a full-screen
 * interstitial ad is loaded and shown as soon as it arrives.
 */
package com.sellalio.cursodeingles

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView

import androidx.appcompat.widget.Toolbar

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.onesignal.OneSignal

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdView

import app.exam.adapter.GridAdapter
import app.exam.ui.ChoiceItem

/**
 * Holds the current grid contents and wires the lesson/exam switch, the grid tap routing and the
 * ad and notification setup done in onCreate and onRestart.
 */
class MainActivity : AppCompatActivity() {

    /**
     * Builders for the two grid lists, reachable from the click lambdas in onCreate where this
     * refers to the activity.
     */
    companion object {
        /**
         * Returns a new list of five exam items, in order, with scores 1 to 5. The activity
         * argument is not read.
         */
        fun loadExams(activity: MainActivity): ArrayList<ChoiceItem> {
            val res = ArrayList<ChoiceItem>()
            // Every exam item sets selected to true, and that flag sends a tap to ExamActivity.
            // The score becomes the "examen" extra, so this first item opens exam 1.
            var choiceItem = ChoiceItem()
            choiceItem.score = 1
            choiceItem.text = "Exam 1 - Examen 1"
            choiceItem.label = "Conocimientos 1"
            choiceItem.correct = false
            choiceItem.selected = true
            res.add(choiceItem)

            choiceItem = ChoiceItem()
            choiceItem.score = 2
            choiceItem.text = "Exam 2 - Examen 2"
            choiceItem.label = "Conocimientos 2"
            choiceItem.correct = false
            choiceItem.selected = true
            res.add(choiceItem)

            choiceItem = ChoiceItem()
            choiceItem.score = 3
            choiceItem.text = "Exam 3 - Examen 3"
            choiceItem.label = "Conocimientos 3"
            choiceItem.correct = false
            choiceItem.selected = true
            res.add(choiceItem)

            choiceItem = ChoiceItem()
            choiceItem.score = 4
            choiceItem.text = "Exam 4 - Examen 4"
            choiceItem.label = "Conocimientos 4"
            choiceItem.correct = false
            choiceItem.selected = true
            res.add(choiceItem)

            choiceItem = ChoiceItem()
            choiceItem.score = 5
            choiceItem.text = "Exam 5 - Examen 5"
            choiceItem.label = "Conocimientos 5"
            choiceItem.correct = false
            choiceItem.selected = true
            res.add(choiceItem)
            // A fresh list is built on each call, so pressing the exam button twice gives two
            // separate lists with equal contents.
            return res
        }

        /**
         * Delegates to the instance method buildLessons, so each press of the lesson button
         * rebuilds the full lesson list.
         */
        fun lessonsOf(activity: MainActivity): java.util.ArrayList<ChoiceItem> {
            return activity.buildLessons()
        }
    }

    /**
     * Set in onCreate from the layout and used only to attach click listeners there.
     */
    var examButton: Button? = null
    var lessonButton: Button? = null
    /**
     * Replaced each time the grid is switched between lessons and exams; it must always wrap the
     * same list that gridLessonList holds.
     */
    var adapter: GridAdapter? = null
    /**
     * The list behind the grid, read by the item click listener to turn a position into a
     * ChoiceItem. It is first set in onCreate before any tap can happen, so the lateinit read in
     * the listener finds it set.
     */
    lateinit var gridLessonList: ArrayList<ChoiceItem>

    /**
     * Returns 61 lesson items in display order with scores 1 to 61, so grid position p holds score
     * p + 1. The selected flag is never set here, so lesson taps take the lesson branch only while
     * ChoiceItem's own default for selected is not true.
     */
    fun buildLessons(): ArrayList<ChoiceItem> {
        val res = java.util.ArrayList<ChoiceItem>()
        // Each entry follows the same pattern: score is both the lesson id and the source of the
        // page file name, text is the grid title, label is the topic line, and correct becomes the
        // "audio" extra.
        var choiceItem = ChoiceItem()//score 1
        choiceItem.score = 1
        choiceItem.text = "Lesson 1 - Lección 1"
        choiceItem.label = "Verbo Be - Verbo to be"
        // The page name is built from score alone, for example score 1 gives "lesson1.html";
        // titles play no part in it.
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        // A true value is passed on as the "audio" extra when this lesson is opened.
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()//score 2
        choiceItem.score = 2
        choiceItem.text = "Lesson 2 - Lección 2"
        choiceItem.label = "Verbos en Presente"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()//score 3
        choiceItem.score = 3
        choiceItem.text = "Lesson 3 - Lección 3"
        choiceItem.label = "Frases en inglés, pronombres personales y sustantivos"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()//score 4
        choiceItem.score = 4
        choiceItem.text = "Lesson 4 - Lección 4"
        choiceItem.label = "Vocabulario general en inglés, sustantivos, enunciados, oraciones"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()//score 5
        choiceItem.score = 5
        choiceItem.text = "Lesson 5 - Lección 5"
        choiceItem.label = "Vocabulario y sustantivos aplicados a frases en tiempo presente"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()//score 6
        choiceItem.score = 6
        choiceItem.text = "Lesson 6 - Lección 6"
        choiceItem.label = "Uso del verbo To Have (tener) en presente"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()//score 7
        choiceItem.score = 7
        choiceItem.text = "Lesson 7 - Lección 7"
        choiceItem.label = "Uso de los verbos, comprar, ir y gustar para todas las personas"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()//score 8
        choiceItem.score = 8
        choiceItem.text = "Lesson 8 - Lección 8"
        choiceItem.label = "Verbo hacer (to make) en tiempo presente"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()//score 9
        choiceItem.score = 9
        choiceItem.text = "Lesson 9 - Lección 9"
        choiceItem.label = "Verbos nuevos en modo imperativo, vocabulario referido al hogar y comidas."
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 10
        choiceItem.text = "Lesson 10 - Lección 10"
        choiceItem.label = "Utilización de los números en Inglés"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 11
        choiceItem.text = "Lesson 11 - Lección 11"
        choiceItem.label = "Formulación de preguntas en Inglés"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 12
        choiceItem.text = "Lesson 12 - Lección 12"
        choiceItem.label = "Adjetivos Calificativos y Colores en Inglés"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 13
        choiceItem.text = "Lesson 13 - Lección 13"
        choiceItem.label = "Comparativos, superlativos y positivos en Inglés"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        // From this item on, the score no longer matches the number in the title. This "13A" entry
        // has score 14, so it loads "lesson14.html" and is sent with id 14.
        choiceItem = ChoiceItem()
        choiceItem.score = 14
        choiceItem.text = "Lesson 13A - Lección 31A"
        choiceItem.label = "Adjetivos Calificativos y Sustantivos en Inglés"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        // The title says Lesson 14 but the score is 15, so the file is "lesson15.html". The gap
        // grows with each lettered lesson (14A, 14B, 14C, 33A, 38A).
        choiceItem = ChoiceItem()
        choiceItem.score = 15
        choiceItem.text = "Lesson 14 - Lección 14"
        choiceItem.label = "TO HAVE (haber o tener), TO BE (ser o estar), TO DO (hacer)"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 16
        choiceItem.text = "Lesson 14A - Lección 14A"
        choiceItem.label = "Enunciados con HAVE en pasado, con negación, con HAD y WILL en futuro, futuro con negación y contracción"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 17
        choiceItem.text = "Lesson 14B - Lección 14B"
        choiceItem.label = "Enunciados con presente, futuro, pasado y con negación"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 18
        choiceItem.text = "Lesson 14C - Lección 14C"
        choiceItem.label = "Uso de WILL Futuro, HAD uso de pasado"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        // By this point the offset is four: Lesson 15 has score 19 and opens "lesson19.html".
        choiceItem = ChoiceItem()
        choiceItem.score = 19
        choiceItem.text = "Lesson 15 - Lección 15"
        choiceItem.label = "Verbos Pensar, Decir, Formulación de Preguntas"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 20
        choiceItem.text = "Lesson 16 - Lección 16"
        choiceItem.label = "Auxiliares en inglés CAN - MAY (enunciados y ejemplos)"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 21
        choiceItem.text = "Lesson 17 - Lección 17"
        choiceItem.label = "Uso del verbo HAVE como verbo y como auxiliar (ejercicios y estructura)"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 22
        choiceItem.text = "Lesson 18 - Lección 18"
        choiceItem.label = "Estructura en Presente, Pasado Participio y Pasado de Inglés"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 23
        choiceItem.text = "Lesson 19 - Lección 19"
        choiceItem.label = "Vocabulario de uso General y Nuevos Sustantivos"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 24
        choiceItem.text = "Lesson 20 - Lección 20"
        choiceItem.label = "Pronombres Personales, Pertenencia, Ejemplos enunciados"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 25
        choiceItem.text = "Lesson 21 - Lección 21"
        choiceItem.label = "Uso de Qué, Quién, Por qué, Quienes, Cuales, Estructura y Ejemplos"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 26
        choiceItem.text = "Lesson 22 - Lección 22"
        choiceItem.label = "HAVE (tener) / NEED (necesitar) / MUST (deber)"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 27
        choiceItem.text = "Lesson 23 - Lección 23"
        choiceItem.label = "Uso de Auxiliares (WILL) - Ejemplos, Ejercicios y Estructura"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 28
        choiceItem.text = "Lesson 24 - Lección 24"
        choiceItem.label = "Preguntar la hora y responder la hora - Ejemplos, Ejercicios y Estructura"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 29
        choiceItem.text = "Lesson 25 - Lección 25"
        choiceItem.label = "Conversación, uso de los sustantivos y los verbos + Nuevo vocabulario en inglés"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 30
        choiceItem.text = "Lesson 26 - Lección 26"
        choiceItem.label = "Uso de Auxiliares en Inglés - Conversación y Nuevo Vocabulario"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 31
        choiceItem.text = "Lesson 27 - Lección 27"
        choiceItem.label = "Conversación Típica en Inglés, ejercicios, ejemplos, auxiliar DO. Curso de Inglés Gratis"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 32
        choiceItem.text = "Lesson 28 - Lección 28"
        choiceItem.label = "Aprender Ingles Gratis en Línea ejemplo de Conversación Práctica"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 33
        choiceItem.text = "Lesson 29 - Lección 29"
        choiceItem.label = "Aprender Inglés Gratis - Uso de Condicionales como IF\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 34
        choiceItem.text = "Lesson 30 - Lección 30"
        choiceItem.label = "Aprender Inglés Gratis - Uso de Condicionales como IF"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 35
        choiceItem.text = "Lesson 31 - Lección 31"
        choiceItem.label = "Nuevos Verbos / Verbos Conjugados"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 36
        choiceItem.text = "Lesson 32 - Lección 32"
        choiceItem.label = "Aprender nuevo vocabulario común"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 37
        choiceItem.text = "Lesson 33 - Lección 33"
        choiceItem.label = "Verbos Regulares / Verbos Irregulares / Modismos"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        // Another lettered entry: 33A takes score 38, and every later lesson's score moves up by
        // one more.
        choiceItem.score = 38
        choiceItem.text = "Lesson 33A - Lección 33A"
        choiceItem.label = "Modismos / Idiomas"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 39
        choiceItem.text = "Lesson 34 - Lección 34"
        choiceItem.label = "Verbos Irregulares - Verbos Regulares, Presente y Pasado"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 40
        choiceItem.text = "Lesson 35 - Lección 35"
        choiceItem.label = "Verbos Regulares y Verbos Irregulares"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 41
        choiceItem.text = "Lesson 36 - Lección 36"
        choiceItem.label = "Modismos en Inglés y Verbos Regulares y Verbos Irregulares"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 42
        choiceItem.text = "Lesson 37 - Lección 37"
        choiceItem.label = "Nuevos Modismos y Verbos Regulares e Irregulares del idioma inglés"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 43
        choiceItem.text = "Lesson 38 - Lección 38"
        choiceItem.label = "Verbos Irregulares y Regulares en Presente y Pasado"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        // After 38A the offset reaches six, so Lesson 39 below has score 45 and Lesson 55 at the
        // end has score 61.
        choiceItem.score = 44
        choiceItem.text = "Lesson 38A - Lección 38A"
        choiceItem.label = "Modismos de uso general 1"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 45
        choiceItem.text = "Lesson 39 - Lección 39"
        choiceItem.label = "Modismos de uso general 2"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 46
        choiceItem.text = "Lesson 40 - Lección 40"
        choiceItem.label = "Modismos de uso general 3"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 47
        choiceItem.text = "Lesson 41 - Lección 41"
        choiceItem.label = "Los verbos modales: Should y Ought to"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)


        choiceItem = ChoiceItem()
        choiceItem.score = 48
        choiceItem.text = "Lesson 42 - Lección 42"
        choiceItem.label = "El “bare infinitive” o infinitivo sin “to”: would rather y had better\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)


        choiceItem = ChoiceItem()
        choiceItem.score = 49
        choiceItem.text = "Lesson 43 - Lección 43"
        choiceItem.label = "Estructuras con infinitivo y gerundio en el discurso indirecto\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)


        choiceItem = ChoiceItem()
        choiceItem.score = 50
        choiceItem.text = "Lesson 44 - Lección 44"
        choiceItem.label = "El causativo en inglés: have y get\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)


        choiceItem = ChoiceItem()
        choiceItem.score = 51
        choiceItem.text = "Lesson 45 - Lección 45"
        choiceItem.label = "Los verbos subjuntivos en inglés\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)


        choiceItem = ChoiceItem()
        choiceItem.score = 52
        choiceItem.text = "Lesson 46 - Lección 46"
        choiceItem.label = "El subjuntivo pasado\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)


        choiceItem = ChoiceItem()
        choiceItem.score = 53
        choiceItem.text = "Lesson 47 - Lección 47"
        choiceItem.label = "El subjuntivo perfectivo\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 54
        choiceItem.text = "Lesson 48 - Lección 48"
        choiceItem.label = "Guía de examen: TOEIC"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 55
        choiceItem.text = "Lesson 49 - Lección 49"
        choiceItem.label = "Guía de examen: TOEFL"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 56
        choiceItem.text = "Lesson 50 - Lección 50"
        choiceItem.label = "Guía de examen: IELTS"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = true
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 57
        choiceItem.text = "Lesson 51 - Lección 51"
        choiceItem.label = "Uso de Already / Just / Still / Yet\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        // From here to the end, correct is false, so the last five lessons (scores 57 to 61) open
        // with the "audio" extra set to false. All earlier lessons pass true.
        choiceItem.correct = false
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 58
        choiceItem.text = "Lesson 52 - Lección 52"
        choiceItem.label = "Palabras de Enlace / Linking Words\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = false
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 59
        choiceItem.text = "Lesson 53 - Lección 53"
        choiceItem.label = "Delexical Verbs"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = false
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 60
        choiceItem.text = "Lesson 54 - Lección 54"
        choiceItem.label = "Lectura y comprensión de texto (Parte 1)\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = false
        res.add(choiceItem)

        choiceItem = ChoiceItem()
        choiceItem.score = 61
        choiceItem.text = "Lesson 55 - Lección 55"
        choiceItem.label = "Lectura y comprensión de texto (Parte 2)\n"
        choiceItem.answerText = "lesson" + choiceItem.score.toString() + ".html"
        choiceItem.correct = false

        res.add(choiceItem)

        // Order here is display order; inserting an item in the middle moves every later grid
        // position but keeps each item's score and file name.
        return res
    }

    /**
     * Passed to MobileAds.initialize in onCreate. Because it is a Kotlin object it is one shared
     * instance and holds no reference to the activity.
     */
    object AdsInitListener : OnInitializationCompleteListener {

        // Nothing to do once the ads SDK has finished initializing
        override fun onInitializationComplete(status: InitializationStatus?) {

        }
    }

    /**
     * Steps run in a fixed order: layout and toolbar, ads, network check, push setup, then the
     * lesson grid and its listeners. The network result is read only at the end, to decide between
     * enabling taps and showing the exit dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The views looked up below (toolbar, ad view, grid, both buttons) must exist in this
        // layout, or findViewById returns null and the non-null uses further down throw.
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        val publiBanner = AdView(this)
        publiBanner.setAdSize(AdSize.SMART_BANNER)
        publiBanner.setAdUnitId(getString(R.string.idPublicidadbanner))

        // Starts the Mobile Ads SDK; its completion callback does nothing, so the banner request
        // below does not wait for it.
        MobileAds.initialize(this,
            AdsInitListener
        )
        // The banner shown on screen is the AdView declared in the layout, and it is loaded with a
        // plain request that has no targeting set.
        val adView = findViewById<AdView>(R.id.adViewPubliBanner)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // connected starts false and becomes true only when an active network exists and reports
        // connected or connecting. With no active network, activeNetworkInfo is null and the
        // result stays false.
        var connected = false
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo = connectivityManager.activeNetworkInfo

        connected = networkInfo != null && networkInfo.isConnectedOrConnecting

        // Builds a fresh OneSignal init builder. It shows in-focus notifications as notifications
        // and unsubscribes when the user turns notifications off.
        val config = OneSignal.startInit(this)
        config.mDisplayOptionCarryOver = false
        config.mDisplayOption = OneSignal.OSInFocusDisplayOption.Notification
        config.mUnsubscribeWhenNotificationsAreDisabled = true
        // If the builder already stored in OneSignal asks to carry over its display option, that
        // option replaces the one just set before the new builder is stored.
        if (OneSignal.mInitBuilder.mDisplayOptionCarryOver) {
            config.mDisplayOption = OneSignal.mInitBuilder.mDisplayOption
        }
        OneSignal.mInitBuilder = config

        // The context is taken out of config.mContext and the field is cleared before
        // registration. If it is null, the !! below throws and the catch skips registration.
        val context = config.mContext
        config.mContext = null

        try {
            // Reads the app's manifest meta-data. GET_META_DATA is needed, or metaData comes back
            // null and the bundle!! below throws into the catch.
            val ai = context!!.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val bundle = ai.metaData
            // A missing key gives null here, and the null is passed on to OneSignal.init
            // unchanged.
            var googleProjectNumber = bundle!!.getString("onesignal_google_project_number")

            // Only values longer than four characters are cut. The first four characters are
            // dropped, so a ten-character value keeps its last six, while a value of four
            // characters or fewer is used as is.
            if (googleProjectNumber != null && googleProjectNumber.length > 4) {

                googleProjectNumber = googleProjectNumber.substring(4)
            }
            // Read from the same meta-data bundle; a missing key yields null.
            val appId = bundle.getString("onesignal_app_id")

            // Registers with the handlers stored on the builder assigned to OneSignal.mInitBuilder
            // above, so the builder has to be stored before this call.
            OneSignal.init(
                context, googleProjectNumber, appId,
                OneSignal.mInitBuilder.mNotificationOpenedHandler,
                OneSignal.mInitBuilder.mNotificationReceivedHandler
            )
        } catch (throwable: Throwable) {
            // Any failure in reading meta-data or registering is only printed. The screen keeps
            // loading without push registration.
            throwable.printStackTrace()
        }

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX")

        // The lesson list is shown first. The same list object goes to the adapter and to
        // gridLessonList, which keeps a grid position and the list index the same.
        val choiceItemList = buildLessons()
        adapter = GridAdapter(this, choiceItemList)
        gridLessonList = choiceItemList
        val gridView = findViewById<GridView>(R.id.grid)
        gridView.adapter = adapter

        examButton = findViewById<Button>(R.id.btn_exam)
        lessonButton = findViewById<Button>(R.id.btn_lesson)

        // Switches the grid to the five exams. The adapter and gridLessonList are replaced
        // together so the tap handler indexes the list the grid is showing.
        examButton?.setOnClickListener {
            val choiceItemList = loadExams(this)
            adapter = GridAdapter(this, choiceItemList)
            gridLessonList = choiceItemList
            val gridView = findViewById<GridView>(R.id.grid)
            gridView.adapter = adapter
        }

        // Switches back to a newly built lesson list, in the same way as the exam button.
        lessonButton!!.setOnClickListener {
            val choiceItemList = lessonsOf(this)
            adapter = GridAdapter(this, choiceItemList)
            gridLessonList = choiceItemList
            val gridView = findViewById<GridView>(R.id.grid)
            gridView.adapter = adapter
        }

        // The tap handler is attached only when a network was found at creation. Without it, grid
        // taps do nothing while the dialog below is up.
        if (connected) {
            val gridview = findViewById<GridView>(R.id.grid)
            // It reads gridLessonList at tap time, not the list from when it was attached, so it
            // follows later button switches.
            gridview.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(
                    parent: AdapterView<*>?, view: View?,
                    position: Int, id: Long
                ) {
                    // The item's selected flag picks the screen. Exam items always have it set to
                    // true, so, for example, tapping the third exam sends examen = 3 to
                    // ExamActivity.
                    if (gridLessonList[position].selected == true) {
                        val showExamIntent =
                            Intent(this@MainActivity, ExamActivity::class.java)

                        // Extras for the exam screen: the score as the exam number, the grid
                        // title, and a "resultado" flag that is always true.
                        showExamIntent.putExtra("examen", gridLessonList[position].score)
                        showExamIntent.putExtra(
                            "title",
                            gridLessonList[position].text.toString()
                        )
                        showExamIntent.putExtra("resultado", true)
                        startActivity(showExamIntent)
                    } else {
                        // Lesson branch. Position 13 in the lesson list, for example, gives lesson
                        // "lesson14.html", title "Lesson 13A - Lección 31A", audio true and id 14.
                        val showLessonIntent =
                            Intent(this@MainActivity, LessonActivity::class.java)

                        showLessonIntent.putExtra(
                            "lesson",
                            gridLessonList[position].answerText.toString()
                        )
                        showLessonIntent.putExtra(
                            "title",
                            gridLessonList[position].text.toString()
                        )
                        // The item's correct flag is passed under the key "audio".
                        showLessonIntent.putExtra("audio", gridLessonList[position].correct)
                        // The score is sent as the id, so LessonActivity gets both the file name
                        // and the number it was built from.
                        showLessonIntent.putExtra("id", gridLessonList[position].score)
                        startActivity(showLessonIntent)
                    }
                }
            }
        }
        // Without a network at creation, the only way forward is the dialog's button, which closes
        // this activity.
        if (!connected) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Conexión a Internet !!! ")
            builder.setMessage("Se necesita conexión a internet.!!")
            builder.setPositiveButton(android.R.string.yes, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    finish()
                }
            })
            builder.show()
        }
    }

    /**
     * The current interstitial. It is replaced on each restart and released in onDestroy.
     */
    private var interstitialAd: InterstitialAd? = null


    /**
     * Runs each time the activity returns from being stopped, not on first launch, so the
     * interstitial is requested only on returns to this screen.
     */
    override fun onRestart() {  //cuando regresa de segundo plano
        super.onRestart()
        Log.d("TAG", "Interstitial Sera cargada cuando salga de segundo plano MainActivity")
        // A new InterstitialAd is created on every restart; the previous one is released first.
        interstitialAd?.destroy()
        // The placement id comes from a string resource, and the ad is tied to this activity as
        // its context.
        interstitialAd = InterstitialAd(this, getString(R.string.idPublicidadIntertFB))

        val interstitialAdListener = object : InterstitialAdListener {

            override fun onInterstitialDisplayed(ad: Ad) {

                Log.e("TAG", "Interstitial ad displayed.")
            }

            override fun onInterstitialDismissed(ad: Ad) {

                Log.e("TAG", "Interstitial ad dismissed.")
            }

            // A failed load is only logged. Nothing is retried, so no ad appears until the next
            // restart.
            override fun onError(ad: Ad, adError: AdError) {

                Log.e("TAG", "Interstitial ad failed to load: " + adError.errorMessage)
            }

            // The ad is shown as soon as it loads, with no user action, by reading the field at
            // callback time.
            override fun onAdLoaded(ad: Ad) {

                Log.d("TAG", "Interstitial is loaded and ready to be displayed!")
                interstitialAd!!.show()
            }

            override fun onAdClicked(ad: Ad) {

                Log.d("TAG", "Interstitial ad clicked!")
            }

            override fun onLoggingImpression(ad: Ad) {

                Log.d("TAG", "Interstitial ad impression logged!")
            }
        }

        // The listener is attached before loadAd so the load callbacks, and with them the
        // automatic show, reach this object.
        interstitialAd!!.setAdListener(interstitialAdListener)
        interstitialAd!!.loadAd()


    }

    /**
     * Releases the interstitial before the activity is torn down. If the activity was never
     * restarted, the field is still null and nothing is released.
     */
    override fun onDestroy() {
        interstitialAd?.destroy()
        super.onDestroy()
    }
}
