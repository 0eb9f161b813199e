/*
 * Runs one multiple-choice exam screen. On first use it seeds the database from two raw
 * semicolon-separated resources, questions first and then answers, and then loads the exam whose
 * id arrives in the intent extras. Navigation moves a 1-based currentQuestion, and each move
 * records the choice in userAnswers through saveProgress. Each move then rebuilds the answer list
 * through loadAnswers (query, populateAnswerList, prepopulateItems) and setupAnswerList. Selection
 * lives in two linked fields: selectedPosition is a 0-based list index and selectedAnswer is that
 * index plus one. Finishing calls deleteExam and insertResults and then opens ResultadosActivity,
 * while the back image requests an interstitial ad and opens MainActivity.
 */
package com.sellalio.cursodeingles

import android.annotation.SuppressLint
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.google.android.gms.ads.MobileAds

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import app.exam.ui.ExamAdapter
import app.database.ExamDatabase
import app.database.ExamSchema
import app.exam.model.Answer
import app.exam.model.AnswerState
import app.exam.model.ExamQuestion
import app.exam.model.Result

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

class ExamActivity : AppCompatActivity() {
    // LISTAS
    private var answerItems: MutableList<AnswerState> = mutableListOf()
    /**
     * During seeding this holds at most one parsed question: each one is added, passed to
     * insertExamQuestions and removed again.
     */
    private var loadedQuestions: MutableList<ExamQuestion> = mutableListOf()
    /**
     * Answer texts of the current question in cursor order, rebuilt by each loadAnswers call.
     */
    private var answerTexts: MutableList<String> = mutableListOf()
    /**
     * Seeding buffer for answers, used the same one-at-a-time way as loadedQuestions.
     */
    private var answers: MutableList<Answer> = mutableListOf()
    /**
     * One Result per reached question, indexed by currentQuestion - 1; saveProgress appends while
     * size < currentQuestion and overwrites otherwise.
     */
    private var userAnswers: MutableList<Result> = mutableListOf()
    /**
     * Rows of the chosen exam from loadExam, indexed by currentQuestion - 1.
     */
    private var questions: MutableList<ExamQuestion> = mutableListOf()

    //COONTADORES
    private var totalQuestions = 20
    /**
     * 1-based; the navigation listeners keep it between 1 and totalQuestions while a question is
     * shown.
     */
    private var currentQuestion = 1
    /**
     * 1-based chosen answer (list index + 1); -1 means nothing chosen yet.
     */
    private var selectedAnswer = 0
    /**
     * 0-based index into answerItems; values below 0 match no item.
     */
    private var selectedPosition = -1
    /**
     * validAnswer of the shown question, copied into each saved Result.
     */
    private var correctId = 0
    /**
     * Passed to loadAnswers as the index to preselect; -1 preselects nothing.
     */
    private var previousAnswer = -1
    /**
     * Taken from the "resultado" extra; when true, a click also pushes answerItems into the
     * adapter and refreshes the list.
     */
    private var showResults = false
    /**
     * Written as a side effect of every formatProgress call.
     */
    private var percentage = 0.0
    lateinit var examTitle: String
    private var examId = 0


    //CURSORES
    lateinit var dbHelper: ExamDatabase
    /**
     * Shared between loadAnswers, which opens it, and populateAnswerList, which reads it before
     * loadAnswers closes it.
     */
    private var cursor: Cursor? = null

    //TOOLBAR
    lateinit var titleText: TextView
    lateinit var resultText: TextView
    lateinit var questionText: TextView
    private lateinit var backImage: ImageView
    private lateinit var progressBar: ProgressBar

    //AD
    private lateinit var interstitialAd: InterstitialAd

    //BOTONES
    private lateinit var nextButton: FloatingActionButton
    private lateinit var prevButton: FloatingActionButton


    /**
     * Example: current 3, total 20 gives 3.0 / 20.0 * 100 = 15.0, returned as "3 / 20   15.00 % ".
     * String.format uses the default locale, so the decimal separator can differ.
     */
    private fun formatProgress(current: Int, total: Int): String {
        percentage = ((current.toDouble() / total.toDouble()) * 100)
        return "$current / $total   ${String.format("%.2f", percentage)} % "

    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exam)

        //LLamar a la barra de herramientas
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        //CAPTURAR VARIABLES DESDE EL MAIN ACTIVITY
        val bundle = intent.extras
        // These lateinit views are bound here before any listener can read them.
        resultText = findViewById<TextView>(R.id.textViewResultado)
        nextButton = findViewById<FloatingActionButton>(R.id.btnAdelante)
        prevButton = findViewById<FloatingActionButton>(R.id.btnAtras)
        progressBar = findViewById<ProgressBar>(R.id.prgAvanza)
        questionText = findViewById<TextView>(R.id.textPregunta)
        titleText = findViewById<TextView>(R.id.tituloExm)
        backImage = findViewById<ImageView>(R.id.btn_back)
        val listView = findViewById<ListView>(R.id.listaRespuestasView)

        dbHelper = ExamDatabase(this)

        //CARGAR LOS DATOS DE LAS  PREGUNTAS DE LA BD
        val loadedExam = dbHelper.loadExam("1")
        //VALIDAR QUE NO ESTEN  LAS PREGUNTAS EN LA  BD
        if (loadedExam.size == 0) {
            try {

                // Each question line splits as questionId;name;validAnswer;examId, and examId
                // takes everything after the third semicolon. A non-numeric field makes
                // toIntOrNull return null, so !! throws and the catch ends the rest of the file.
                // Rows inserted before that point stay in the database.
                val ins: InputStream = this.resources.openRawResource(R.raw.datos)
                val reader = InputStreamReader(ins)
                val buffreader = BufferedReader(reader)
                var line = buffreader.readLine()
                // counter goes up on every line, blank ones too, so the first ExamQuestion
                // argument is the 1-based line number in the file.
                var counter = 1
                while (line != null) {
                    val questionId: String = line.substringBefore(";")
                    // Lines that are empty or start with a semicolon are skipped, but they still
                    // advance counter.
                    if (questionId != "") {
                        val name: String = line.substringAfter(";").substringBefore(";")
                        val eraseQuest = line.substringAfter(";").substringAfter(";")
                        val examId: String = eraseQuest.substringAfter(";")
                        val validAnswer: String = eraseQuest.substringBefore(";")
                        val question =
                            ExamQuestion(
                                counter,
                                questionId.toIntOrNull()!!,
                                name,
                                validAnswer.toIntOrNull()!!,
                                examId.toIntOrNull()!!
                            )
                        this.loadedQuestions.add(question)
                        // The list holds exactly one element here, so each call passes only the
                        // question just parsed.
                        dbHelper.insertExamQuestions(this.loadedQuestions)
                        this.loadedQuestions.removeAt(0)
                    }
                    line = buffreader.readLine()
                    counter++
                }
                buffreader.close()
            } catch (e: Exception) {
                // A failure is only logged, and answer seeding below still runs.
                Log.d("UZCA", "EXISTE UN ERROR $e")

            }

            //CARGAR LAS RESPUESTAS PARA LAS PREGUNTAS A LA BD
            try {
                val ins: InputStream = this.resources.openRawResource(R.raw.datos1)
                val reader = InputStreamReader(ins)
                val buffreader = BufferedReader(reader)
                var line = buffreader.readLine()
                // As above, counter is the 1-based line number, blank lines included.
                var counter = 1
                while (line != null) {
                    // Answer lines are split in the order
                    // questionId;sequence;text;validAnsId;examId.
                    val questionId: String = line.substringBefore(";")
                    if (questionId != "") {
                        val sequence: String = line.substringAfter(";").substringBefore(";")
                        val eraseQuest = line.substringAfter(";").substringAfter(";")
                        val text: String = eraseQuest.substringBefore(";")
                        val eraseAnsw = eraseQuest.substringAfter(";")
                        val validAnsId: String = eraseAnsw.substringBefore(";")
                        // examId takes the rest of the line after the fourth semicolon, so extra
                        // fields make it non-numeric and the !! below throws.
                        val examId: String = eraseAnsw.substringAfter(";")
                        val answer =
                            Answer(
                                counter,
                                questionId.toIntOrNull()!!,
                                sequence.toIntOrNull()!!,
                                text,
                                validAnsId.toIntOrNull()!!,
                                examId.toIntOrNull()!!
                            )
                        this.answers.add(answer)
                        // One-element list again: each answer goes to insertAnswers alone and is
                        // then removed.
                        dbHelper.insertAnswers(this.answers)
                        this.answers.removeAt(0)
                    }
                    line = buffreader.readLine()
                    counter++
                }
                buffreader.close()
            } catch (e: Exception) {
                Log.d("ERROR", "EXISTE UN ERROR $e")
            }
        }

        // OBTENER VARIABLES INICIALES
        examId = bundle!!["examen"] as Int
        examTitle = bundle["title"] as String
        showResults = bundle["resultado"] as Boolean
        titleText.text = examTitle
        questions = dbHelper.loadExam("" + examId)
        // Replaces the default of 20 with the real number of rows, which also bounds navigation.
        totalQuestions = questions.size
        resultText.text = formatProgress(currentQuestion, totalQuestions)
        // Needs at least one question, since index 0 is read directly.
        questionText.text = questions[currentQuestion - 1].text
        correctId = questions[currentQuestion - 1].validAnswer
        // Only the maximum is set here; progress is set by the navigation listeners.
        progressBar.max = totalQuestions

        //CARGAR RESPUESTAS DE LA PREGUNTA!
        loadAnswers(currentQuestion, examId, previousAnswer)
        // ASIGNAR LA LISTA AL LISTVIEW DEL LAYOUT ACTIVITY
        setupAnswerList(selectedPosition, listView)

        //OYENTE FINALIZAR EXAM
        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener(ExamClickListener(0, this))
        // Mode 0 on the fab finishes the exam and mode 1 on the back image goes to MainActivity;
        // Next uses mode 0 and Previous mode 1.
        backImage.setOnClickListener(ExamClickListener(1, this))
        nextButton.setOnClickListener(QuestionNavListener(0, this, listView))
        prevButton.setOnClickListener(QuestionNavListener(1, this, listView))

    }
    /**
     * Calls deleteExam for examId and then insertResults with every saved Result, logging any
     * exception instead of passing it on. It then sets currentQuestion back to 1, which callers
     * may overwrite.
     */
    fun finishExam(){

        val text2Txt = "Termina se completo Pasa al resultado " + currentQuestion +" termino!"
        Toast.makeText(this, text2Txt, Toast.LENGTH_SHORT).show()
        try {
            dbHelper.deleteExam("" + examId)
            dbHelper.insertResults(this.userAnswers)
        } catch (e: Exception) {
            Log.d("ERROR", "EXISTE UN ERROR $e")
        }
        currentQuestion = 1
    }
    companion object {
        //FINALIZAR EL EXAMEN
         fun finishExamSafely(activity: ExamActivity) {
            activity.finishExam()
        }

        // Guarda o actualiza la respuesta de la pregunta actual
        private  fun saveProgress(activity: ExamActivity) {
            // Example: on question 3 with two saved Results, size 2 < 3, so a new Result(3,
            // selectedAnswer, correctId, examId) is appended at index 2 and the selection is
            // cleared. On a revisited question the entry is overwritten and selectedPosition is
            // restored from the saved answerId.
            Log.w(
                "TAG3", " if getResu SIZE LISTA " + activity.userAnswers.size
                    .toString() + " CONTADOR " + activity.currentQuestion
                    .toString() + " Respuesta valida " + activity.selectedAnswer.toString()
            )
            // The append branch assumes the Result for currentQuestion - 1 is the next one, which
            // holds while questions are reached one at a time.
            if (activity.userAnswers.size < activity.currentQuestion) {
                activity.userAnswers.add(
                    Result(
                        activity.currentQuestion, activity.selectedAnswer,
                        activity.correctId, activity.examId
                    )
                )
                activity.selectedAnswer = -1
                activity.selectedPosition = -1
            } else {
                activity.userAnswers[activity.currentQuestion - 1].questionId =
                    activity.currentQuestion
                activity.userAnswers[activity.currentQuestion - 1].answerId =
                    activity.selectedAnswer
                activity.userAnswers[activity.currentQuestion - 1].valid =
                    activity.correctId
                activity.userAnswers[activity.currentQuestion - 1].examId =
                    activity.userAnswers[activity.currentQuestion - 1].examId
                // Example: a saved answerId of 2 restores selectedPosition 1, the second list
                // item.
                activity.selectedPosition =
                    activity.userAnswers[activity.currentQuestion - 1].answerId - 1
            }
        }
    }

    override fun onRestart() {
        // Runs each time the stopped activity comes back, for example after ResultadosActivity,
        // and starts a new interstitial request every time.
        super.onRestart()

        //IMLPEMENTO EL AD
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        interstitialAd = InterstitialAd(this)
        this.interstitialAd.setAdUnitId(getString(R.string.idPublicidadIntert))
        // Loading is asynchronous, so an ad that is not loaded yet is shown once it loads.
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                interstitialAd.show()
            }
        })
        interstitialAd.loadAd(AdRequest.Builder().build())
        if (interstitialAd.isLoaded()) {
            interstitialAd.show()
        } else {
            Log.d("TAG", "The interstitial  no pudo ser Cargada.")
        }
    }

    /**
     * mode 0 finishes the exam and opens the results; mode 1 shows the interstitial once it is
     * loaded and returns to MainActivity.
     */
    private class ExamClickListener(private val mode: Int, val activity: ExamActivity) :
        View.OnClickListener {
        override fun onClick(view: View) {
            // Only modes 0 and 1 do anything; any other value makes a click do nothing.
            when (mode) {
                0 -> {
                    //OYENTE FINALIZAR EXAM
                    //Mostrar mensaje
                    val snackbar = Snackbar.make(
                        view,
                        "Completa el Examen ",
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.setAction("Examen Completado!", null)
                    snackbar.show()
                    // The current question's answer is saved first, as Next does.
                    // finishExamSafely already sets currentQuestion back to 1.
                    saveProgress(activity)
                    finishExamSafely(activity)
                    activity.currentQuestion = 1
                    // Extras read by ResultadosActivity: "maximaPregunta" is the question count,
                    // "examen" the exam id and "title" the exam title.
                    val intentResults = Intent(
                        activity,
                        ResultadosActivity::class.java
                    )
                    intentResults.putExtra("maximaPregunta", activity.totalQuestions)
                    intentResults.putExtra("examen", activity.examId)
                    intentResults.putExtra("title", activity.examTitle)
                    activity.startActivity(intentResults)
                }
                1 -> {
                    MobileAds.initialize(
                        activity,
                        "ca-app-pub-0000000000000000~0000000000"
                    )

                    //IMLPEMENTO EL AD
                    activity.interstitialAd = InterstitialAd(activity)
                    activity.interstitialAd.setAdUnitId(activity.getString(R.string.idPublicidadIntert))
                    activity.interstitialAd.setAdListener(object : AdListener() {
                        override fun onAdLoaded() {
                            activity.interstitialAd.show()
                        }
                    })
                    activity.interstitialAd.loadAd(AdRequest.Builder().build())
                    if (activity.interstitialAd.isLoaded()) {
                        activity.interstitialAd.show()
                    } else {
                        Log.d("TAG", "The interstitial  no pudo ser Cargada.")
                    }
                    // This activity is not finished here, so it stays below MainActivity on the
                    // back stack.
                    val intent = Intent(
                        activity,
                        MainActivity::class.java
                    )
                    // Iniciar la actividad
                    activity.startActivity(intent)
                }
            }
        }

    }

    /**
     * Mode 0 moves forward, saving first, and finishes on the last question; mode 1 moves back,
     * stopping at question 1, and saves after the move.
     */
    private class  QuestionNavListener(private val mode: Int, val activity: ExamActivity, private val listView: ListView) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (mode) {
                0 -> {
                    saveProgress(activity)
                    // After saveProgress this is -1 when a new Result was just appended, or the
                    // saved answer index when an entry was overwritten.
                    activity.previousAnswer = activity.selectedPosition
                    // Example with 20 questions: finishExam sets currentQuestion to 1, the next
                    // line sets it to 19, and the increment below brings it back to 20. The last
                    // question therefore stays on screen while results open.
                    if (activity.currentQuestion == activity.totalQuestions) {
                        activity.finishExam()
                        activity.currentQuestion = activity.totalQuestions - 1
                        val intentResults = Intent(
                            activity,
                            ResultadosActivity::class.java
                        )
                        intentResults.putExtra("maximaPregunta", activity.totalQuestions)
                        intentResults.putExtra("examen", activity.examId)
                        intentResults.putExtra("title", activity.examTitle)
                        activity.startActivity(intentResults)
                    }
                    // Below the last question this moves one step forward, reusing the same
                    // display steps as Previous.
                    activity.currentQuestion++
                    activity.resultText.text = activity.formatProgress(activity.currentQuestion, activity.totalQuestions)
                    activity.questionText.text = activity.questions[activity.currentQuestion - 1].text
                    activity.correctId = activity.questions[activity.currentQuestion - 1].validAnswer
                    activity.progressBar.progress =activity.currentQuestion
                    // With no saved Result the answer is -1, so selectedPosition becomes -2. That
                    // matches no list index, and the click handler's > -1 check skips it.
                    activity.selectedAnswer =
                        if (activity.userAnswers.size < activity.currentQuestion) -1 else activity.userAnswers[activity.currentQuestion - 1].answerId
                    activity.selectedPosition = activity.selectedAnswer - 1
                    activity.loadAnswers(activity.currentQuestion, activity.examId, activity.selectedPosition)
                    activity.setupAnswerList(activity.selectedPosition, listView)
                }
                1 -> {
                    // On question 1 the index stays put but the screen is still rebuilt and saved
                    // again.
                    if (activity.currentQuestion > 1) {
                        activity.currentQuestion--
                    }
                    activity.resultText.text =
                        activity.formatProgress(activity.currentQuestion, activity.totalQuestions)
                    activity.questionText.text = activity.questions[activity.currentQuestion - 1].text
                    activity.correctId = activity.questions[activity.currentQuestion - 1].validAnswer
                    activity.progressBar.progress = activity.currentQuestion
                    activity.selectedAnswer =
                        if (activity.userAnswers.size == 0) -1 else activity.userAnswers[activity.currentQuestion - 1].answerId
                    activity.previousAnswer = activity.selectedAnswer
                    // Obtener el índice de la respuesta previamente seleccionada
                    activity.selectedPosition = activity.selectedAnswer - 1
                    activity.loadAnswers(activity.currentQuestion, activity.examId, activity.selectedPosition)
                    activity.setupAnswerList(activity.selectedAnswer - 1, listView)
                    // Saving after the move writes the restored choice and the current correctId
                    // back into the entry for this question.
                    saveProgress(activity)
                }

            }
        }

    }

    /**
     * Results are written into fields rather than returned: answerTexts gets the texts and
     * answerItems the AnswerState items, with previousAnswerPos preselected. The query matches
     * answers whose question column equals currentQuestion within the given exam.
     */
    private fun loadAnswers(currentQuestion: Int, examId: Int, previousAnswerPos: Int) {
        var questionID = currentQuestion.toString()
        var examID = examId.toString()
        val db = dbHelper.readableDatabase
        // The question number is matched with LIKE and no wildcards. The cursor is kept in a
        // field, populateAnswerList reads it next, and then it is closed.
        cursor = db.query(
            ExamSchema.ExamDB.answersTable,
            null,
            ExamSchema.ExamDB.answerQuestionColumn + " LIKE ?" +
                    "  AND " + ExamSchema.ExamDB.answerExamColumn + "=?", arrayOf(questionID, examID), null, null, null)
        answerTexts = populateAnswerList()
        // Closed only after populateAnswerList has copied every text, because the cursor is
        // unusable once closed.
        cursor!!.close()
        answerItems = prepopulateItems(previousAnswerPos)

    }

    /**
     * A new ExamAdapter is built on every call over the current answerItems. The returned value is
     * selectedAnswer at setup time, not the value after a later click.
     */
    private fun setupAnswerList(selectedIndex: Int, listView: ListView): Int {
        val listAdapter = ExamAdapter(this, answerItems)
        listView.adapter = listAdapter
        listView.onItemClickListener =   AdapterView.OnItemClickListener() { parent: AdapterView<*>,
                                                                               view: View, position: Int, id: Long ->
            val item: AnswerState = answerItems[position]
            // Example: with item 0 selected, tapping item 2 clears item 0, marks item 2, and sets
            // selectedPosition 2 and selectedAnswer 3.
            if (selectedPosition > -1) {
                val prevItem: AnswerState = answerItems[selectedPosition]
                prevItem.selected = false
                answerItems[selectedPosition] = prevItem
            }
            item.selected = true
            answerItems[position] = item
            selectedPosition = position
            // The AnswerState objects are changed in place either way; only when showResults is
            // set is the adapter given the list and told to redraw.
            if (this.showResults) {
                listAdapter.answers = answerItems
                listAdapter.notifyDataSetChanged()
            }
            selectedAnswer = selectedPosition + 1

        }
        return selectedAnswer
    }

    /**
     * Reads column index 3 of each row in query order. With no rows, moveToFirst is false and an
     * empty list comes back.
     */
    private fun populateAnswerList(): MutableList<String> {
        val answersTemp = mutableListOf<String>()
        if (cursor!!.moveToFirst()) {
            answersTemp.clear()
            var i = 0
            do {
                var answerOne: String = cursor!!.getString(3)

                answersTemp.add(i, answerOne)
                i++
            } while (cursor!!.moveToNext())

        }
        return answersTemp

    }

    /**
     * Builds one AnswerState per text and marks only the item at selectedIndex; -1 or -2 leaves
     * every item unselected.
     */
    private fun prepopulateItems(selectedIndex: Int): MutableList<AnswerState> {
        val list = mutableListOf<AnswerState>()
        for (i in answerTexts.indices) {
            val item = AnswerState()
            item.selected = (i == selectedIndex)
            item.label = answerTexts[i]
            list.add(item)
        }
        return list
    }

}
