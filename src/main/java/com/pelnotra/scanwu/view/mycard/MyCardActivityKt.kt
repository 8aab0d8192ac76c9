/*
 * Shows the ID cards stored in the scan database's id_result table, highest id first, each as its
 * text and front image. readCards runs once in onCreate and reads the table directly through a
 * read-only SQLiteDatabase. The list it returns feeds an inline BaseQuickAdapter, and the empty
 * text shows when there are no rows. The list is not read again until the activity is created
 * anew.
 */
package com.pelnotra.scanwu.view.mycard

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.pelnotra.lib_scan.entity.IdResult
import com.pelnotra.lib_scan.entity.ScanDatabase
import com.pelnotra.scanwu.R

/**
 * My cards: the ID cards that the ID scan saved (IdResult.save), newest first, each with its front
 * picture and its fields.
 */
class MyCardActivityKt : AppCompatActivity() {

    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, MyCardActivityKt::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a status bar in the page colour with dark icons, before the content view is set.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor("#f3f3f5").init()
        setContentView(R.layout.my_card_activity)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        val cards = readCards()
        val list = findViewById<RecyclerView>(R.id.rv_my_card)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = object : BaseQuickAdapter<IdResult, BaseViewHolder>(R.layout.my_card_item, cards) {
            override fun convert(holder: BaseViewHolder, item: IdResult) {
                holder.setText(R.id.tv_card_info, item.stringFormat)
                // Glide ties the load to the item view's context and puts frontImg, the value read
                // from the table, into the front image view.
                Glide.with(context).load(item.frontImg).into(holder.getView<ImageView>(R.id.iv_card_front))
            }
        }
        findViewById<TextView>(R.id.tv_my_card_empty).visibility = if (cards.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun readCards(): MutableList<IdResult> {
        val cards = mutableListOf<IdResult>()
        // getDatabasePath only builds the path. When no scan has created the file yet, readCards
        // returns the empty list instead of opening it, because a read-only open of a missing file
        // fails.
        val file = getDatabasePath(ScanDatabase.NAME)
        if (!file.isFile) return cards
        // use closes the cursor and then the database, even when reading a row throws.
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery(
                "SELECT name, gender, ethnic, birthday, address, id_number, issue_authority, expiry_date," +
                    " front_img, back_img FROM id_result ORDER BY id DESC", null
            ).use { c ->
                while (c.moveToNext()) {
                    // The column indexes follow the order of the SELECT list, so a column added or
                    // moved in the query must be moved here too. getString gives null for a NULL
                    // column.
                    cards.add(IdResult().apply {
                        name = c.getString(0)
                        gender = c.getString(1)
                        ethnic = c.getString(2)
                        birthday = c.getString(3)
                        address = c.getString(4)
                        idNumber = c.getString(5)
                        issueAuthority = c.getString(6)
                        expiryDate = c.getString(7)
                        frontImg = c.getString(8)
                        backImg = c.getString(9)
                    })
                }
            }
        }
        return cards
    }
}
