/*
 * Builds printable HTML from a title, an optional image file and a plain-text body, then either
 * hands it to PrintTools.doWebViewPrintFileAccess or returns it as a string. Every builder starts
 * from the same inline style block and centered print icon, then appends the escaped title.
 * printasHtml and getPrintHtml go on to add the image and body and close the document, while
 * getPrintHtmlHeader stops right after the title.
 */
package ua.com.minoto.freecookbook.printing

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import java.io.File

// PrintHtml
// Just return a complete HTML or print it
// Uses PrintTools
object PrintHtml  {

    fun printasHtml(mContext:Context,thetitle:String,thecontent:String,selectedImagePath:String?){

        // htmlEncode escapes markup characters, so a title such as "Salt & Pepper" appears on the
        // page as typed instead of being read as HTML.
        val title="<p align=\"center\" style=\"font-size: 20pt;\"><b>"+TextUtils.htmlEncode(thetitle)+"</b></p>"
        var imagesrc=""

        // The image paragraph is added only for a non-null, non-empty path; the exists() check
        // below only logs, so a missing file still gets an img tag.
        if (selectedImagePath != null) {
            if (selectedImagePath.isNotEmpty()) {
                val actualimage = File(selectedImagePath)
                val imagepath = Uri.fromFile(actualimage).toString()

                Log.e("MyRecipes", " Imagepath is $imagepath")

                if (actualimage.exists()) {
                    Log.e("MyRecipes", " file exists ")
                }

                Log.e("MyRecipes", " absolute Imagepath is " + actualimage.absolutePath)
                imagesrc="<p align=\"center\" \"><img src="+imagepath+ " width='300' height='300'></p>"


            }
        }


        // Shared head: tables are auto-laid-out, collapsed and centered, paragraphs get wide
        // margins, and the body opens with the print icon from the app's drawable resources.
        val thecss = """
<html>
<head>
<style>

table {
    table-layout: auto;
    border-collapse: collapse;

     margin-left:auto;
    margin-right:auto;

  }


  p {
    margin-top: 50px;
    margin-bottom: 50px;
    margin-right: 20px;
    margin-left: 20px;
  }


table td {
    border: 1px solid #ccc;
     white-space:nowrap;
}
table .absorbing-column {
    width: 100%;
}

table th {
    text-align: left;
     white-space:nowrap;
  border: 1px solid #ccc;
}


</style>
</head>

<body><p align="center" "><img src=file:///android_res/drawable/printicon.png width='100' height='100'><br></p>
            """.trimIndent()
        // The body is escaped first and newlines are replaced afterwards, so the inserted br tags
        // stay markup; "a<b\nc" becomes "a&lt;b<br>c".
        val completeHTML=thecss+title+ imagesrc+"""
             <p><br><br>${TextUtils.htmlEncode(thecontent).replace("\n","<br>")}</p>
             """.trimIndent()+"</body></html>"


Log.e("MyRecipes"," Printing now")


PrintTools.doWebViewPrintFileAccess(completeHTML,mContext)



}

/**
 * Produces the same document as printasHtml, but returns it instead of printing.
 */
fun getPrintHtml(mContext:Context,thetitle:String,thecontent:String,selectedImagePath:String?):String{

    val title="<p align=\"center\" style=\"font-size: 20pt;\"><b>"+TextUtils.htmlEncode(thetitle)+"</b></p>"
    var imagesrc=""

    if (selectedImagePath != null) {
        if (selectedImagePath.isNotEmpty()) {
            val actualimage = File(selectedImagePath)
            val imagepath = Uri.fromFile(actualimage).toString()

            Log.e("MyRecipes", " Imagepath is $imagepath")

            if (actualimage.exists()) {
                Log.e("MyRecipes", " file exists ")
            }

            Log.e("MyRecipes", " absolute Imagepath is " + actualimage.absolutePath)
            imagesrc="<p align=\"center\" \"><img src="+imagepath+ " width='300' height='300'></p>"


        }
    }


    val thecss = """
<html>
<head>
<style>

table {
    table-layout: auto;
    border-collapse: collapse;

     margin-left:auto;
    margin-right:auto;

  }


  p {
    margin-top: 50px;
    margin-bottom: 50px;
    margin-right: 20px;
    margin-left: 20px;
  }


table td {
    border: 1px solid #ccc;
     white-space:nowrap;
}
table .absorbing-column {
    width: 100%;
}

table th {
    text-align: left;
     white-space:nowrap;
  border: 1px solid #ccc;
}


</style>
</head>

<body><p align="center" "><img src=file:///android_res/drawable/printicon.png width='100' height='100'><br></p>
            """.trimIndent()
    return thecss+title+ imagesrc+"""
             <p><br><br>${TextUtils.htmlEncode(thecontent).replace("\n","<br>")}</p>
             """.trimIndent()+"</body></html>"

}
    fun getPrintHtmlHeader(thetitle:String) : String{

        // Unlike the other builders, this title is not bold, and its newlines become br tags.
        var title="<p align=\"center\" style=\"font-size: 20pt;\">"+TextUtils.htmlEncode(thetitle).replace("\n","<br>")+"</p>"
        val thecss = """
<html>
<head>
<style>

table {
    table-layout: auto;
    border-collapse: collapse;

     margin-left:auto;
    margin-right:auto;

  }


  p {
    margin-top: 50px;
    margin-bottom: 50px;
    margin-right: 20px;
    margin-left: 20px;
  }


table td {
    border: 1px solid #ccc;
     white-space:nowrap;
}
table .absorbing-column {
    width: 100%;
}

table th {
    text-align: left;
     white-space:nowrap;
  border: 1px solid #ccc;
}


</style>
</head>

<body><p align="center" "><img src=file:///android_res/drawable/printicon.png width='100' height='100'><br></p>
            """.trimIndent()
        // The returned HTML ends after the title, with the body and html elements still open.
        return thecss+title
    }

}
