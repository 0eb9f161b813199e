/*
 * Shows the outcome of one exam. onCreate reads the question count, exam id and title from the
 * intent, loads that exam's stored answers into the shared ExamSchema.resultList and counts them.
 * The correct count becomes a 0-4 score rounded to two decimals, and then a letter grade. Both
 * buttons get a ResultadosClickListener carrying the exam id and title. Each return to the screen
 * through onRestart loads a new interstitial.
 */
package com.sellalio.cursodeingles

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.MobileAds

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import app.database.ExamDatabase
import app.database.ExamSchema
import app.exam.model.Result

class ResultadosActivity :  AppCompatActivity() {

    private lateinit var dbHelper: ExamDatabase
    private lateinit var results: List<Result>
    private lateinit var answeredLabel: TextView
    private lateinit var incorrectLabel: TextView
    private lateinit var correctLabel: TextView
    private lateinit var titleLabel: TextView
    private lateinit var repeatButton: Button
    private lateinit var resultsButton: Button
    private lateinit var resultLabel: TextView
    private lateinit var gradeLetterLabel: TextView
    private lateinit var interstitialAd: InterstitialAd

    private var correctCount: Int = 0
    private var incorrectCount: Int = 0
    private var answeredCount:Int=0
    private var score = 0.0

    override fun onCreate( savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resultados)

        val intent: Intent = getIntent()

        val bundle: Bundle? = intent.extras
        // The extras "maximaPregunta", "examen" and "title" are all required: if any is missing,
        // the !! or the casts throw and onCreate fails.
        val maxQuestion = bundle!!.get("maximaPregunta") as Int
        val examId = bundle.get("examen") as Int
        val title = bundle.get("title") as String
        results = ArrayList()
        answeredLabel = findViewById(R.id.lb_num_contestada)
        correctLabel = findViewById(R.id.lb_num_correcta)
        incorrectLabel = findViewById(R.id.lb_num_incorrecto)
        titleLabel= findViewById(R.id.lb_title_results)
        repeatButton=findViewById(R.id.btn_repetir)
        resultsButton=findViewById(R.id.btn_resultados)
        resultLabel= findViewById(R.id.lb_num_resultado_prueba)
        gradeLetterLabel= findViewById(R.id.lb_num_notas_letras)
        dbHelper =ExamDatabase(this)
        // The exam id is put straight into the where clause, so only this exam's rows are read.
        val selection = ExamSchema.resultExamColumn + " LIKE " + examId


        // The shared list is emptied first so that rows from an earlier exam do not add to this
        // exam's counts.
        ExamSchema.resultList.clear()
        val query = dbHelper.mDatabase.query(ExamSchema.resultTable, arrayOf(ExamSchema.resultQuestionColumn, ExamSchema.resultAnswerColumn, ExamSchema.resultValidColumn, ExamSchema.resultExamColumn), selection, null, null, null, null)

        if (query.moveToFirst()) {
            do {
                // Column indexes follow the order of the array passed to query: question, answer,
                // valid answer, exam.
                val questionId = query.getInt(0)
                val answerId = query.getInt(1)
                val validAnswer = query.getInt(2)
                val resultExamId = query.getInt(3)
                val result = Result(questionId, answerId, validAnswer, resultExamId)
                ExamSchema.resultList.add(result)
            } while (query.moveToNext())
        }
        query.close()

        results = ExamSchema.resultList
        titleLabel.setText(title)

        // size is the last index. When there are no stored rows it is -1, the loop is skipped and
        // all counts stay zero.
        val size = results.size - 1
        if (size >= 0) {
            var i = 0
            while (true) {
                // A row is correct when its chosen answer id equals its valid answer id. Every
                // row, right or wrong, adds one to answeredCount.
                if (results[i].answerId == results[i].valid) {
                    ++correctCount
                } else {
                    ++incorrectCount
                }
                ++answeredCount
                if (i == size) {
                    break
                }
                ++i
            }
        }

        // Questions never answered count as incorrect
        if (maxQuestion > answeredCount) {
            // Example: maxQuestion 10 with 6 rows, 4 of them correct, gives incorrect 6, not 2.
            // When every question was answered, the row count stands.
            incorrectCount = maxQuestion - correctCount
        }
        incorrectLabel.setText("" + incorrectCount)
        correctLabel.setText("" + correctCount)
        answeredLabel.setText("" + answeredCount)
        // With correctCount at most maxQuestion, this lies in 0..4. For example, 7 of 10 gives
        // 2.8.
        score = correctCount.toDouble() / maxQuestion.toDouble() * 4.0
        // The ranges below are written for the score as shown, with two decimals, so it is rounded
        // first. For example, 5 of 6 gives 3.333..., graded as 3.33. NaN and infinity stay as they are.
        score = Math.rint(score * 100) / 100

        // Maps the 0-4 score to a letter grade
        val letterGrade: String
        // Branches are tried left to right and the first match wins, so overlapping edges go to
        // the higher grade: 3.0 is B+, 2.0 is C+ and 1.67 is C. Example: 2 of 3 gives 2.67, which
        // is B. A score above 4, NaN or infinity matches nothing and gives "NO".
        letterGrade = if (score >= 3.68 && score <= 4.0) "A+" else if (score >= 3.34 && score <= 3.67) "A" else if (score >= 2.99 && score <= 3.33) "B+" else if (score >= 2.34 && score <= 3.0) "B" else if (score >= 1.99 && score <= 2.33) "C+" else if (score >= 1.66 && score <= 2.0) "C" else if (score >= 1.32 && score <= 1.67) "C-" else if (score >= 1.01 && score <= 1.33) "D+" else if (score >= 0.68 && score <= 1.0) "D" else if (score == 0.67) "D-" else if (score >= 0.0 && score <= 0.66) "F" else "NO"

        resultLabel.setText("" + String.format("%.2f", score))
        gradeLetterLabel.setText("Nota:" + letterGrade)

            repeatButton.setOnClickListener( ResultadosClickListener(0,examId,this,title))
            resultsButton.setOnClickListener( ResultadosClickListener(1,examId,this,title))

    }

    /**
     * showInterstitial runs when the user returns to this screen, not on first creation.
     */
    protected override fun onRestart() {
        super.onRestart()
        showInterstitial()
    }

    /**
     * Every call replaces interstitialAd with a new ad object and starts a fresh load. The
     * listener set here shows the ad once loading ends.
     */
    private fun showInterstitial()
    {
        val appId = "YOUR_ADMOB_APP_ID"
        MobileAds.initialize(this,appId)
        this.interstitialAd = InterstitialAd(this)
        this.interstitialAd.setAdUnitId(this.getString(R.string.idPublicidadIntert))
        // Loading is asynchronous, so an ad that is not loaded yet is shown once it loads.
        this.interstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                interstitialAd.show()
            }
        })
        val request = AdRequest.Builder().build()
        this.interstitialAd.loadAd(request)
        // When isLoaded() is false, a debug line is logged and the listener shows the ad later.
        if (interstitialAd.isLoaded()) {
            this.interstitialAd.show()
        } else {
            Log.d("TAG", "The interstitial  no pudo ser Cargada.")
        }
    }



}
